/*
 * Plays one video inside a screen that switches between a thumbnail overlay and the player view,
 * using navigation arguments for the video and a player view model keyed by its id. The view model
 * owns the player and its state, while the fragment attaches that player to the view and reacts to
 * three LiveData streams. The initial state is read once to show a resume or completed overlay,
 * playback state reacts to completion, and the intro flag chooses thumbnail or player. Orientation
 * decides full-screen window flags and bottom navigation visibility, which are undone when the
 * view is destroyed.
 */
package com.weldaza.fma.feature.video

import timber.log.Timber
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.ViewIds
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.navigation.BottomNavigationVisibilityViewModel
import com.weldaza.fma.feature.video.model.VideoPlaybackState
import com.weldaza.fma.feature.video.presentation.VideoPlayerBinder
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import core.domain.video.model.VideoInitialState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.roundToInt

@Instrumented
class VideoPlayerFragment : Fragment(R.layout.fragment_video_player), TraceFieldInterface {

    private val navArgsLazy: NavArgsLazy<VideoPlayerArgs> = navArgs()
    /**
     * Read from the navigation arguments on every access rather than cached in a field.
     */
    private val video: VideoPlayerView
        get() {
            return navArgsLazy.value.video
        }
    /**
     * Koin passes the video id as a parameter, so the view model is created for this particular
     * video.
     */
    private val playerViewModel: PlayerViewModel by viewModel { parametersOf(video.videoId) }
    /**
     * Shared with the host, so visibility set here changes the bottom navigation outside this
     * fragment.
     */
    private val navigationViewModel: BottomNavigationVisibilityViewModel by sharedViewModel()

    override fun _nr_setTrace(trace: Trace) {
    }

    /**
     * Exits silently when the fragment is detached or the view model returns no intent; the
     * current thumbnail drawable is passed along for the share content.
     */
    private fun shareVideo() {
        val context = context ?: return
        val thumbnailDrawable =
            requireView().findViewById<ImageView>(ViewIds.videoThumbnail).drawable

        val intent = playerViewModel.getShareVideoIntent(
            context,
            video.videoId,
            video.videoTitle,
            video.instructor,
            thumbnailDrawable
        ) ?: return

        startActivity(intent)
    }

    /**
     * Always leaves the thumbnail shown with its container disabled, so tapping it does not
     * restart playback while the overlay is up.
     */
    private fun showCompletedActions(showActions: Boolean) {
        updatePlayerVisibility(displayThumbnail = true, showPlayOnHover = false)

        requireView().findViewById<ConstraintLayout>(ViewIds.videoCompletedActions).visibility =
            if (showActions) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(ViewIds.videoThumbnailPlay).visibility = View.GONE

        // The dark filter is applied only when the actions are shown; passing false does not
        // remove it.
        if (showActions) {
            requireView().findViewById<ImageView>(ViewIds.videoThumbnail)
                .setColorFilter(
                    ContextCompat.getColor(
                        requireView().findViewById<ImageView>(ViewIds.videoThumbnail).context,
                        R.color.videoDarkOverlay
                    ),
                    PorterDuff.Mode.DARKEN
                )
        }
    }

    /**
     * Rewires the shared button to share, replacing any resume handler set earlier, and fills the
     * progress bar.
     */
    private fun showCompletedState() {
        requireView().findViewById<Button>(ViewIds.resumeOrShareButton).onDebounceClickDo {
            this@VideoPlayerFragment.shareVideo()
        }

        showCompletedActions(true)
        requireView().findViewById<Button>(ViewIds.resumeOrShareButton).text =
            getString(R.string.video_button_label_share)

        requireView().findViewById<ProgressBar>(ViewIds.linearProgress).progress = 100
    }

    /**
     * Converts the position to seconds before dividing by the duration: 30000 ms in a 120 s video
     * gives 30 / 120 * 100 = 25 percent.
     */
    private fun showResumeState(resumePositionMs: Long) {
        showCompletedActions(true)
        requireView().findViewById<Button>(ViewIds.resumeOrShareButton).text =
            getString(R.string.video_button_label_resume)

        val percentage =
            (resumePositionMs / 1000.toDouble()) / video.durationSeconds.toDouble() * 100
        requireView().findViewById<ProgressBar>(ViewIds.linearProgress).progress = percentage.roundToInt()
    }

    /**
     * Ratios below 1, such as 0.5625 for a portrait video, zoom to fill the frame; 1.78 for a 16:9
     * video fits inside it.
     */
    private fun setAspectRatio(aspectRatio: Float) {
        requireView().findViewById<PlayerView>(ViewIds.videoPlayerView).resizeMode =
            if (aspectRatio < 1)
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else
                AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    /**
     * Thumbnail container and player view are shown as exact opposites, and the view model is told
     * the player is on screen only when the thumbnail is hidden.
     */
    private fun updatePlayerVisibility(displayThumbnail: Boolean, showPlayOnHover: Boolean = true) {
        requireView().findViewById<FrameLayout>(ViewIds.videoThumbnailContainer).visibility =
            if (displayThumbnail) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(ViewIds.videoThumbnailContainer).isEnabled =
            showPlayOnHover

        requireView().findViewById<PlayerView>(ViewIds.videoPlayerView).visibility =
            if (displayThumbnail) View.GONE else View.VISIBLE

        VideoPlayerBinder.loadImage(
            video,
            requireView().findViewById<ImageView>(ViewIds.videoThumbnail)
        )
        playerViewModel.updateScreenVisibility(!displayThumbnail)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the player so the destroyed view no longer holds it; the player itself lives on
        // in the view model.
        requireView().findViewById<PlayerView>(ViewIds.videoPlayerView).player = null
        // Undoes the full-screen flags that a landscape onViewCreated may have added.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the fragment is no longer visible, for example when the app goes
        // to the background.
        playerViewModel.stopVideoPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Landscape plays full screen without the bottom navigation
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navigationViewModel.setVisibility(false)
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            navigationViewModel.setVisibility(true)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        requireView().findViewById<PlayerView>(ViewIds.videoPlayerView).player = playerViewModel.player

        setAspectRatio(video.aspectRatio)

        // Tapping the thumbnail plays from the start, but only while updatePlayerVisibility has
        // left the container enabled.
        requireView().findViewById<FrameLayout>(ViewIds.videoThumbnailContainer)
            .onDebounceClickDo {
                playerViewModel.startVideoFromBeginning(video.videoPlaybackUrl)
            }

        requireView().findViewById<Button>(ViewIds.replayButton)
            .onDebounceClickDo {
                playerViewModel.startVideoFromBeginning(video.videoPlaybackUrl)
                // Hides the completed panel after a replay; the thumbnail stays until the intro
                // flag shows the player.
                showCompletedActions(false)
            }

        playerViewModel.videoPlaybackState.observe(viewLifecycleOwner, Observer { videoPlaybackState ->
            Timber.tag("PlayerState").d("$videoPlaybackState")
            // Other playback states are only logged; completion hides the player from the view
            // model's point of view and then shows the share overlay.
            if (videoPlaybackState is VideoPlaybackState.Completed) {
                playerViewModel.updateScreenVisibility(false)
                showCompletedState()
            }
        })

        playerViewModel.initialState.observe(viewLifecycleOwner, object : Observer<VideoInitialState> {
            override fun onChanged(initialState: VideoInitialState) {
                Timber.tag("InitialState").d("State Ready = $initialState")

                // If the player is already running, for example after a rotation, no overlay is
                // drawn over it.
                if (!playerViewModel.player.isPlaying) {
                    when (initialState) {
                        is VideoInitialState.Resumable -> {
                            showResumeState(initialState.resumePositionMs)

                            requireView().findViewById<Button>(ViewIds.resumeOrShareButton)
                                .onDebounceClickDo {
                                    // Restarts the source and then seeks, so playback resumes at
                                    // the saved position rather than from zero.
                                    playerViewModel.startVideoFromBeginning(video.videoPlaybackUrl)
                                    requireView().findViewById<PlayerView>(ViewIds.videoPlayerView).player?.let {
                                        it.seekTo(initialState.resumePositionMs)
                                    }
                                    showCompletedActions(false)
                                }
                        }
                        is VideoInitialState.Completed -> {
                            showCompletedState()
                        }
                        is VideoInitialState.NotStarted -> {
                        }
                    }
                }
                // The initial state is only handled once
                playerViewModel.initialState.removeObservers(this@VideoPlayerFragment.viewLifecycleOwner)
            }
        })

        // True shows the thumbnail intro and false shows the player, with tapping enabled by the
        // default argument.
        playerViewModel.showFakeIntroView.observe(viewLifecycleOwner, Observer { show ->
            updatePlayerVisibility(show)
        })
        // Runs only after all observers are attached, so the states it produces reach this view.
        playerViewModel.getPlayerVideoStatus(video.videoId)
    }
}
