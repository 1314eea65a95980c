package com.weldaza.fma.core.domain

/**
 * What the video tab shows, from the brand's WAP global settings: all videos, none (the tab is hidden), or one category.
 */
sealed class VideoTabDomain {
    object All : VideoTabDomain()

    object Disabled : VideoTabDomain()

    data class Specific(val categoryId: Long) : VideoTabDomain()

    data class Limited(val numberOfVideos: Long) : VideoTabDomain()
}
