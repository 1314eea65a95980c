package com.weldaza.fma.feature.video.presentation

import java.io.Serializable

/** What the player screen needs of a video. */
data class VideoPlayerView(
    val videoId: String,
    val videoTitle: String,
    val instructor: String,
    val durationSeconds: Int,
    val aspectRatio: Float,
    val videoPlaybackUrl: String
) : Serializable
