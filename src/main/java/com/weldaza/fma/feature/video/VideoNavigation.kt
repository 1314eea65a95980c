/*
 * Builds navigation actions and reads their arguments by hand, with the argument keys written as
 * string literals. Each direction wraps a navigation action id and a Bundle in VideoAction. The
 * Args classes read the same keys back, so a key changed on one side must change on the other.
 * categoryId is a Long, videoId a String, and video a Serializable VideoPlayerView.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.mpowerfitnessstudio.R

/** A navigation action with its arguments. */
private data class VideoAction(private val id: Int, private val args: Bundle = Bundle()) : NavDirections {
    override fun getActionId() = id
    override fun getArguments() = args
}

/** Where the video tab leads: studio choice, sign-in, a category, a video. */
class VideoCategoriesFragmentDirections private constructor() {
    companion object {
        fun startLocationList(): NavDirections = VideoAction(R.id.action_videoCategoriesFragment_to_initLocationActivity)

        /**
         * bundleOf stores the enum as a Serializable under the launchMode key.
         */
        fun startAuthentication(launchMode: AuthenticationActivity.StartMode): NavDirections =
            VideoAction(R.id.action_videoCategoriesFragment_to_authenticationActivity, bundleOf("launchMode" to launchMode))

        fun actionVideoCategoriesFragmentToVideoListFragment(categoryId: Long): NavDirections =
            VideoAction(R.id.action_videoCategoriesFragment_to_videoCategoryFragment, bundleOf("categoryId" to categoryId))

        fun actionVideoCategoriesFragmentToVideoFragment(videoId: String): NavDirections =
            VideoAction(R.id.action_videoCategoriesFragment_to_videoDetailFragment, bundleOf("videoId" to videoId))
    }
}

/** Where a category leads: a video. */
class VideoCategoryFragmentDirections private constructor() {
    companion object {
        fun openVideo(videoId: String): NavDirections =
            VideoAction(R.id.action_videoCategoryFragment_to_videoDetailFragment, bundleOf("videoId" to videoId))
    }
}

/** The category that [VideoCategoryFragment] shows. */
data class VideoCategoryFragmentArgs(val categoryId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoCategoryFragmentArgs(bundle.getLong("categoryId"))
    }
}

/** The video that [VideoDetailFragment] shows. */
data class VideoDetailArgs(val videoId: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoDetailArgs(bundle.getString("videoId"))
    }
}

/** The video that [VideoPlayerFragment] plays. */
data class VideoPlayerArgs(val video: VideoPlayerView) : NavArgs {
    fun toBundle() = bundleOf("video" to video)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoPlayerArgs(bundle.getSerializable("video") as VideoPlayerView)
    }
}
