/*
 * Shows one video's player and details for the id in the navigation arguments. onViewCreated links
 * the toolbar to navigation, observes the view model's result and loading flag, then starts the
 * load. Successes go to renderVideo, which adds the player once and fills the texts and title;
 * failures go to showError, which replaces any earlier error dialog.
 */
package com.weldaza.fma.feature.video

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.video.presentation.mapper.VideoMapper
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.appbar.MaterialToolbar
import com.newrelic.agent.android.instrumentation.Instrumented
import sdk.api.video.model.Video

@Instrumented
class VideoDetailFragment : Fragment(R.layout.fragment_video_detail) {
    /**
     * Navigation arguments; videoId may be null, and every use below checks it.
     */
    private val args by navArgs<VideoDetailArgs>()
    /**
     * Built through Koin on first access with no qualifier or parameters; NONE skips locking,
     * which suits reads from the main thread.
     */
    private val viewModel: VideoDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<VideoDetailViewModel>(
            VideoDetailViewModel::class,
            null,
            null
        )
    }

    private val videoId: String?
        get() = args.videoId

    /**
     * Network failures get a cancellable dialog that can leave or retry; any other error only lets
     * the user leave.
     */
    private fun showError(th: Throwable) {
        when (th) {
            is NoNetworkException -> {
                showErrorDialog(
                    NetworkErrorDialog(
                        DialogInterface.OnClickListener { _: DialogInterface?, id: Int ->
                            // The positive button leaves the screen, any other button retries.
                            when (id) {
                                DialogInterface.BUTTON_POSITIVE -> findNavController().popBackStack()
                                else -> videoId?.also { viewModel.loadVideo(it) }
                            }
                        },
                        canCancel = true
                    )
                )
            }
            else -> {
                showErrorDialog(
                    ErrorDialogFragment(
                        DialogInterface.OnClickListener { _, _ ->
                            findNavController().popBackStack()
                        }
                    )
                )
            }
        }
    }

    /**
     * Dismisses any dialog already under the shared tag first, so a repeated failure replaces the
     * old dialog instead of stacking a second one.
     */
    private fun showErrorDialog(dialog: DialogFragment) {
        (childFragmentManager.findFragmentByTag("video_error_dialog") as DialogFragment?)
            ?.dismiss()
        dialog.show(childFragmentManager, "video_error_dialog")
    }

    private fun renderVideo(video: Video) {
        // The player is added only once, found again by tag, so later successes or a restored
        // fragment add no second player; it keeps the first video's arguments.
        if (childFragmentManager.findFragmentByTag("video_player") == null) {
            childFragmentManager.beginTransaction().add(
                R.id.exoplayerFrame, VideoPlayerFragment().apply {
                    arguments = VideoPlayerArgs(VideoMapper.toPlayerModel(video)).toBundle()
                },
                "video_player"
            ).commit()
        }
        // Texts are set only when the view and each child exist, so a result arriving without a
        // view changes nothing.
        view?.findViewById<ScrollView>(ViewIds.detailLayout)?.let { detailLayout ->
            val detail = detailLayout.context.let { context ->
                VideoMapper.toDetailUi(video, context)
            }
            detailLayout.findViewById<TextView>(ViewIds.videoDifficulty)?.text =
                detail.difficulty.text
            // Tints every compound drawable with the difficulty colour; empty drawable slots are
            // null and skipped.
            detailLayout.findViewById<TextView>(ViewIds.videoDifficulty)
                ?.compoundDrawablesRelative?.forEach { drawable ->
                    drawable?.setTint(detail.difficulty.color)
                }
            detailLayout.findViewById<TextView>(ViewIds.videoTitle)?.text =
                detail.title
            detailLayout.findViewById<TextView>(ViewIds.videoInstructorCategory)?.text =
                detail.instructorCategory
            detailLayout.findViewById<TextView>(ViewIds.videoDescription)?.text =
                detail.description
        }
        // Rendered after setupWithNavController, so the video name replaces any destination label
        // on the toolbar.
        view?.findViewById<MaterialToolbar>(ViewIds.appToolbar)?.title =
            video.name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing id pops back; setup still continues, and the load at the end is skipped by its
        // own null check.
        videoId ?: findNavController().popBackStack()

        view.findViewById<MaterialToolbar>(ViewIds.appToolbar)?.setupWithNavController(
            findNavController()
        )

        // LiveData hands its latest value to a new observer, so a recreated view redraws from the
        // last result, a failure reopening its dialog.
        viewModel.video.observe(viewLifecycleOwner, Observer {
            when (it) {
                is FunctionalResult.Success -> renderVideo(it.value)
                is FunctionalResult.Failure -> showError(it.error)
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            view.findViewById<FrameLayout>(ViewIds.loadingOverlay)?.isVisible = it
        })

        // Every view creation starts a new load, even when a result is already held.
        videoId?.also { viewModel.loadVideo(it) }
    }

    /**
     * This and the two overrides below only call the base class.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
