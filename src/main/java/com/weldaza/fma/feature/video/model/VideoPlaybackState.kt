package com.weldaza.fma.feature.video.model

/** The player's state as the video screen shows it. */
sealed class VideoPlaybackState {
    object Idle : VideoPlaybackState()
    object Playing : VideoPlaybackState()
    object Paused : VideoPlaybackState()
    object Completed : VideoPlaybackState()
}
