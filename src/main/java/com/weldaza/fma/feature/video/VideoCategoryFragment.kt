/*
 * Shows one video category as a scrolling list, with a shimmer placeholder while loading and an
 * empty or error panel when there is nothing to show. onViewCreated wires everything up: toolbar,
 * shimmer, spacing, a list adapter followed by a footer state adapter, and observers on three
 * view-model streams, and only then calls viewModel.start(). The refresh stream drives setLoading,
 * which crossfades between the real content and the shimmer. The current crossfade animator is
 * stored in the root container's tag so the next state change can cancel it. The category stream
 * sets the toolbar title, the empty panel and the list contents, and failures from either stream
 * go through showError.
 */
package com.weldaza.fma.feature.video

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.common.view.Edge
import com.weldaza.fma.feature.common.view.ItemIndex
import com.weldaza.fma.feature.common.view.ItemSpacingDecoration
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.createCrossfadeAnimator
import com.weldaza.fma.display.convertToPx
import com.weldaza.fma.ui.common.list.state.LoadState
import com.weldaza.fma.ui.common.list.state.StateAdapter
import com.weldaza.fma.ui.common.list.state.findAdapter
import com.weldaza.fma.ui.common.shimmer.DefaultShimmerStyle
import com.weldaza.fma.ui.common.shimmer.attach
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.appbar.MaterialToolbar
import org.koin.core.parameter.parametersOf

class VideoCategoryFragment : Fragment(R.layout.fragment_video_category) {

    private val args by navArgs<VideoCategoryFragmentArgs>()

    /**
     * Built on first access with the category id from the navigation arguments passed as a
     * parameter; NONE mode skips locking, so it must only be touched from the main thread.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        VideoCategoryViewModelFactory(this, null) { parametersOf(args.categoryId) }
    )
    /**
     * Shared by startShimmer, which fills it once per view, and setLoading, which starts it while
     * loading and cancels it afterwards.
     */
    private val loadingAnimator = AnimatorSet()

    /**
     * Keeps the swipe container visible and hides the shimmer, then shows the empty panel as an
     * error whose retry action reloads the view model.
     */
    private fun showErrorMessage(title: String, message: String) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isVisible = true
        requireView().findViewById<LinearLayout>(ViewIds.shimmer_content).isVisible = false

        requireView().findViewById<NestedScrollView>(ViewIds.emptyLayout).isVisible = true
        requireView().findViewById<NestedScrollView>(ViewIds.emptyLayout).bindErrorMessage(
            header = title,
            subHeader = message
        ) { viewModel.reload() }
    }

    /**
     * Attaches the shimmer style to four child views in each of the five placeholder rows, so one
     * AnimatorSet animates all twenty views together.
     */
    private fun startShimmer() {
        loadingAnimator.attach(
            DefaultShimmerStyle,
            requireView().findViewById<View>(ViewIds.shimmerVideo1).run {
                listOf(
                    findViewById<View>(ViewIds.shimmerVideoThumbnail),
                    findViewById<View>(ViewIds.shimmerVideoDifficulty),
                    findViewById<View>(ViewIds.shimmerVideoName),
                    findViewById<View>(ViewIds.shimmerVideoInstructorAndCategory)
                )
            }, requireView().findViewById<View>(ViewIds.shimmerVideo2).run {
                listOf(
                    findViewById<View>(ViewIds.shimmerVideoThumbnail),
                    findViewById<View>(ViewIds.shimmerVideoDifficulty),
                    findViewById<View>(ViewIds.shimmerVideoName),
                    findViewById<View>(ViewIds.shimmerVideoInstructorAndCategory)
                )
            }, requireView().findViewById<View>(ViewIds.shimmerVideo3).run {
                listOf(
                    findViewById<View>(ViewIds.shimmerVideoThumbnail),
                    findViewById<View>(ViewIds.shimmerVideoDifficulty),
                    findViewById<View>(ViewIds.shimmerVideoName),
                    findViewById<View>(ViewIds.shimmerVideoInstructorAndCategory)
                )
            }, requireView().findViewById<View>(ViewIds.shimmerVideo4).run {
                listOf(
                    findViewById<View>(ViewIds.shimmerVideoThumbnail),
                    findViewById<View>(ViewIds.shimmerVideoDifficulty),
                    findViewById<View>(ViewIds.shimmerVideoName),
                    findViewById<View>(ViewIds.shimmerVideoInstructorAndCategory)
                )
            }, requireView().findViewById<View>(ViewIds.shimmerVideo5).run {
                listOf(
                    findViewById<View>(ViewIds.shimmerVideoThumbnail),
                    findViewById<View>(ViewIds.shimmerVideoDifficulty),
                    findViewById<View>(ViewIds.shimmerVideoName),
                    findViewById<View>(ViewIds.shimmerVideoInstructorAndCategory)
                )
            }
        )
    }

    /**
     * The panel's visibility follows the flag, but the empty-state texts and icon are bound on
     * every call, whatever the flag is.
     */
    private fun showEmptyState(empty: Boolean) {
        requireView().findViewById<NestedScrollView>(ViewIds.emptyLayout).isVisible = empty
        requireView().findViewById<NestedScrollView>(ViewIds.emptyLayout).bindEmptyMessage(
            header = getString(R.string.video_empty_header),
            subHeader = getString(R.string.video_empty_sub_header),
            iconRes = R.drawable.ic_play
        )
    }

    /**
     * Loading crossfades from the swipe container to the shimmer and starts the shimmer; not
     * loading crossfades back and cancels it.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            val animator = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).createCrossfadeAnimator(
                requireView().findViewById<LinearLayout>(ViewIds.shimmer_content)
            )
            // The crossfade is kept in the root tag so the refreshState observer can cancel it
            // before the next transition starts, which stops two fades from running on the same
            // views.
            requireView().findViewById<FrameLayout>(ViewIds.rootContainer).tag = animator
            animator.start()
            loadingAnimator.start()
        } else {
            val animator = requireView().findViewById<LinearLayout>(ViewIds.shimmer_content).createCrossfadeAnimator(
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
            )
            requireView().findViewById<FrameLayout>(ViewIds.rootContainer).tag = animator
            animator.start()
            loadingAnimator.cancel()
        }
    }

    /**
     * Volley errors are shown as a network-unavailable message; every other throwable gets the
     * generic error texts.
     */
    private fun showError(e: Throwable) {
        if (e is VolleyError) {
            showErrorMessage(
                getString(R.string.generic_error_message_network_unavailable_header),
                getString(R.string.generic_error_message_network_unavailable_sub_header)
            )
        } else {
            showErrorMessage(
                getString(R.string.generic_error_message_header),
                getString(R.string.generic_error_message_sub_header)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialToolbar>(ViewIds.appToolbar).setupWithNavController(
            findNavController(),
        )

        startShimmer()

        // Sixteen units converted to pixels by the display metrics; falls back to 0 spacing if the
        // fragment has no context.
        val mediaSpacingPx = context?.resources?.displayMetrics?.convertToPx(16) ?: 0
        // The first decoration adds space above the first item only, and the second adds space
        // below the end of the adapter, so the list gets top and bottom padding without gaps
        // between rows.
        requireView().findViewById<RecyclerView>(ViewIds.list).addItemDecoration(
            ItemSpacingDecoration(
                ItemIndex.FirstItem,
                Edge.TOP,
                mediaSpacingPx
            )
        )
        requireView().findViewById<RecyclerView>(ViewIds.list).addItemDecoration(
            ItemSpacingDecoration(
                ItemIndex.AdapterEnd,
                Edge.BOTTOM,
                mediaSpacingPx
            )
        )

        // Videos come first and the StateAdapter footer comes last, so loading or error rows for
        // further pages appear below the list.
        val adapter = ConcatAdapter(
            VideoListAdapter(),
            StateAdapter {}
        )

        requireView().findViewById<RecyclerView>(ViewIds.list).adapter = adapter

        // Clicking a video navigates to its detail screen with that video's id.
        listAdapter()?.setOnVideoClick { video ->
            findNavController().navigate(
                VideoCategoryFragmentDirections.openVideo(video.id())
            )
        }

        viewModel.refreshState
            .observe(viewLifecycleOwner) { state ->
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
                // Cancels any crossfade still running from the previous state before a new one is
                // chosen.
                requireView().findViewById<FrameLayout>(ViewIds.rootContainer).tag.let { it as? AnimatorSet }?.cancel()
                when (state) {
                    LoadState.Loading -> setLoading(true)
                    LoadState.Idle -> setLoading(false)
                    is LoadState.Error -> showError(state.error)
                    else -> {}
                }
            }
        // Footer states go only to the StateAdapter row, not to the full-screen panels.
        viewModel.footerState.observe(viewLifecycleOwner) { state ->
            stateAdapter()?.showState(state)
        }

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setOnRefreshListener {
            // The built-in spinner is cleared at once because setLoading shows the shimmer
            // instead.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
            setLoading(true)
            viewModel.reload()

            // Force a fresh load when the list is still empty
            if (listAdapter()?.itemCount == 0) {
                listAdapter()?.currentList?.dataSource?.invalidate()
            }
        }

        viewModel.categoryResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FunctionalResult.Success -> {
                    // On success the title comes from the loaded category, the empty panel follows
                    // whether its video list is empty, and the videos replace the list contents.
                    requireView().findViewById<Toolbar>(ViewIds.appToolbar).title = state.value.category.title
                    showEmptyState(state.value.videos.isEmpty())
                    listAdapter()?.submitList(state.value.videos)
                }
                is FunctionalResult.Failure -> showError(state.error)
                else -> {}
            }
        }

        // Called last, once the adapters, listeners and all three observers are in place.
        viewModel.start()
    }

    /**
     * Both lookups search the RecyclerView's adapter by class, so they return null if no adapter
     * of that type is attached.
     */
    private fun listAdapter(): VideoListAdapter? {
        return requireView().findViewById<RecyclerView>(ViewIds.list).findAdapter(VideoListAdapter::class.java)
    }

    private fun stateAdapter(): StateAdapter? {
        return requireView().findViewById<RecyclerView>(ViewIds.list).findAdapter(StateAdapter::class.java)
    }
}
