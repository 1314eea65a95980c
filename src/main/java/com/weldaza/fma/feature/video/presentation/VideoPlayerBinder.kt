package com.weldaza.fma.feature.video.presentation

import android.widget.ImageView
import com.weldaza.mpowerfitnessstudio.R

/** Shows a video's thumbnail (the back-end sends none: the placeholder). */
object VideoPlayerBinder {
    fun loadImage(video: VideoPlayerView, imageView: ImageView) {
        imageView.setImageResource(R.drawable.video_thumbnail_placeholder)
        imageView.contentDescription = video.videoTitle
    }
}
