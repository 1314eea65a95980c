/*
 * Turns a back-end video into two screen models. The player model copies six fields across in
 * order. The detail model adds text and a colour, which need a Context for resources.
 */
package com.weldaza.fma.feature.video.presentation.mapper

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.mpowerfitnessstudio.R
import sdk.api.video.model.Video

/** A video's detail as its screen shows it. */
data class VideoDetailUi(val difficulty: Difficulty, val title: String, val instructorCategory: String, val description: String) {
    data class Difficulty(val text: String, @ColorInt val color: Int)
}

/** Maps a video to what the detail and player screens show. */
object VideoMapper {
    fun toPlayerModel(video: Video) = VideoPlayerView(
        video.id, video.name, video.instructor, video.durationSeconds, video.aspectRatio, video.playbackUrl
    )

    fun toDetailUi(video: Video, context: Context): VideoDetailUi {
        // The match ignores case, so "Beginner" and "BEGINNER" both pick the beginner colour. Any
        // other value, unknown names included, falls to the advanced colour, while the label keeps
        // the back-end's own spelling.
        val color = when (video.difficulty.lowercase()) {
            "beginner" -> R.color.videoDifficultyBeginner
            "intermediate" -> R.color.videoDifficultyIntermediate
            else -> R.color.videoDifficultyAdvanced
        }
        return VideoDetailUi(
            VideoDetailUi.Difficulty(video.difficulty, ContextCompat.getColor(context, color)),
            video.name,
            context.getString(R.string.video_instructor_and_category, video.instructor, video.categoryName),
            video.description
        )
    }
}
