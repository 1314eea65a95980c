package com.weldaza.fma.feature.video.model.categories.state

import sdk.domain.video.model.Video

/** What the video tab shows: the sign-in prompt, loading, the loaded list, or an error. */
sealed class VideoCategoriesViewState {
    object LoggedOut : VideoCategoriesViewState()
    object Loading : VideoCategoriesViewState()
    object Loaded : VideoCategoriesViewState()
    data class VideosLoaded(val videos: List<Video>) : VideoCategoriesViewState()
    data class Error(val throwable: Throwable) : VideoCategoriesViewState()
    data class VideosError(val throwable: Throwable) : VideoCategoriesViewState()
}
