/*
 * Shows a signed-in user's video categories, with an optional row of videos above them, in one
 * scrolling list, or a sign-in prompt for logged-out users. The view model's viewState LiveData
 * decides what is visible. On each new state the pending crossfade stored in the root container's
 * tag is cancelled, and then the logged-in and logged-out layouts, the shimmer placeholder and the
 * empty or error panel are switched. Paged categories arrive separately through the categories
 * LiveData, and list state feeds a footer adapter. Swipe-to-refresh, the error panel's retry and a
 * successful location pick all reload through viewModel.refresh.
 */
package com.weldaza.fma.feature.video

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindEmptyMessageWithAction
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.createCrossfadeAnimator
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.domain.interactor.clientstate.ClientStateResult
import com.weldaza.fma.feature.video.model.categories.error.NoPaymentException
import com.weldaza.fma.feature.video.model.categories.state.VideoCategoriesViewState
import com.weldaza.fma.ui.common.animation.ShimmerStyle
import com.weldaza.fma.ui.common.animation.configureShimmer
import com.weldaza.fma.ui.common.list.state.StateAdapter
import com.weldaza.fma.navigation.setupWithNavControllerTopDestinations
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.appbar.MaterialToolbar
import logging.core.Logger
import sdk.domain.video.model.Video
import sdk.domain.video.model.VideoCategory
import sdk.domain.video.model.VideoCategoryWithVideos

class VideoCategoriesFragment : Fragment(R.layout.fragment_video), Toolbar.OnMenuItemClickListener {
    /**
     * LazyThreadSafetyMode.NONE skips locking, which holds up because every access comes from
     * lifecycle or UI callbacks on the main thread. The factory receives this fragment and two
     * nulls.
     */
    private val viewModel: VideoCategoriesViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        VideoCategoriesViewModelFactory(this, null, null)
    )

    /**
     * This is a var because onDestroyView swaps in a fresh AnimatorSet. The old one was configured
     * with views of the destroyed layout, and setupShimmer configures the new one against the next
     * view.
     */
    private var shimmerAnimator = AnimatorSet()

    /**
     * The adapters are fields, so they and their submitted data outlive the view. onViewCreated
     * wraps them in a new ConcatAdapter for each new RecyclerView.
     */
    private val categoryAdapter = CategoryListAdapter(::navigateToCategory, ::navigateToVideo)
    private val videoAdapter = VideoListAdapter(::navigateToVideo)
    private val stateAdapter = StateAdapter()

    /**
     * Exactly one of the category list and the empty panel is visible. The empty message is bound
     * on every call, even when the panel ends up hidden.
     */
    private fun setListEmpty(listEmpty: Boolean) {
        requireView().findViewById<RecyclerView>(ViewIds.categoryList).visibility =
            if (listEmpty) View.GONE else View.VISIBLE
        requireView().findViewById<NestedScrollView>(ViewIds.emptyLayout).let {
            it.visibility = if (listEmpty) View.VISIBLE else View.GONE
            it.bindEmptyMessage(
                getString(R.string.video_empty_header),
                getString(R.string.video_empty_sub_header),
                R.drawable.ic_play
            )
        }
    }

    /**
     * Hides the list and reuses the empty panel as an error panel. Its retry action calls refresh,
     * which goes back through the view model and produces a new viewState.
     */
    private fun showErrorMessage(headerText: String, subHeaderText: String) {
        requireView().findViewById<RecyclerView>(ViewIds.categoryList).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(ViewIds.emptyLayout).let {
            it.visibility = View.VISIBLE
            it.bindErrorMessage(headerText, subHeaderText) { refresh() }
        }
    }

    /**
     * Uses the same panel as the empty and error cases, but no click action is passed to the
     * button binding here.
     */
    private fun showNoPaymentMessage() {
        requireView().findViewById<RecyclerView>(ViewIds.categoryList).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(ViewIds.emptyLayout).let {
            it.visibility = View.VISIBLE
            it.bindEmptyMessageWithAction(
                getString(R.string.video_no_payment_header),
                getString(R.string.video_no_payment_sub_header),
                R.drawable.ic_no_payment,
                getString(R.string.video_no_payment_button)
            )
        }
    }

    private fun submitCategories(list: PagedList<VideoCategoryWithVideos>) {
        categoryAdapter.submitList(list)
    }

    private fun refresh() {
        viewModel.refresh()
    }

    /**
     * Groups the placeholder views into four rows. The first row has no ViewAll placeholder, and
     * each later row has one. This needs the inflated view, so onViewCreated runs it before any
     * viewState can call setLoading and start the shimmer.
     */
    private fun setupShimmer() {
        shimmerAnimator.configureShimmer(
            ShimmerStyle.STANDARD,
            listOf<View>(
                requireView().findViewById(ViewIds.shimmerVideoCategory1Name),
                requireView().findViewById(ViewIds.shimmerCategory1Video1),
                requireView().findViewById(ViewIds.shimmerCategory1Video2)
            ),
            listOf<View>(
                requireView().findViewById(ViewIds.shimmerVideoCategory2Name),
                requireView().findViewById(ViewIds.shimmerVideoCategory2ViewAll),
                requireView().findViewById(ViewIds.shimmerCategory2Video1),
                requireView().findViewById(ViewIds.shimmerCategory2Video2)
            ),
            listOf<View>(
                requireView().findViewById(ViewIds.shimmerVideoCategory3Name),
                requireView().findViewById(ViewIds.shimmerVideoCategory3ViewAll),
                requireView().findViewById(ViewIds.shimmerCategory3Video1),
                requireView().findViewById(ViewIds.shimmerCategory3Video2)
            ),
            listOf<View>(
                requireView().findViewById(ViewIds.shimmerVideoCategory4Name),
                requireView().findViewById(ViewIds.shimmerVideoCategory4ViewAll),
                requireView().findViewById(ViewIds.shimmerCategory4Video1),
                requireView().findViewById(ViewIds.shimmerCategory4Video2)
            )
        )
    }

    /**
     * Returns true only for the two known menu ids, so other items fall through to default
     * handling. The filter item only writes a debug log.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.locationSelector -> {
                showLocationPicker()
                true
            }
            R.id.filter -> {
                Logger.debug("Filter button pressed")
                true
            }
            else -> false
        }
    }

    /**
     * The callback is attached to this dialog instance before it is shown in the child fragment
     * manager, tagged with the dialog's class name. A Success result reloads the content, a
     * Failure goes to the shared error panel, and any other result type is ignored.
     */
    private fun showLocationPicker() {
        QuickPickerDialogFragment.newInstance()
            .apply {
                listener = object : QuickPickerDialogFragment.QuickPickerCallback {
                    override fun onLocationResult(result: FunctionalResult<ClientStateResult>) {
                        if (result is FunctionalResult.Success) {
                            this@VideoCategoriesFragment.refresh()
                        } else if (result is FunctionalResult.Failure) {
                            this@VideoCategoriesFragment.showError(result.error)
                        }
                    }

                    override fun onOtherLocationsClicked() {
                        this@VideoCategoriesFragment.findNavController()
                            .navigate(VideoCategoriesFragmentDirections.startLocationList())
                    }
                }
            }.show(childFragmentManager, QuickPickerDialogFragment::class.java.canonicalName)
    }

    /**
     * The logged-in and logged-out layouts are kept mutually exclusive, so exactly one of them is
     * visible.
     */
    private fun setLoggedIn(loggedIn: Boolean) {
        requireView().findViewById<ConstraintLayout>(ViewIds.loggedOutState).visibility =
            if (loggedIn) View.GONE else View.VISIBLE
        requireView().findViewById<FrameLayout>(ViewIds.loggedInState).visibility =
            if (loggedIn) View.VISIBLE else View.GONE
    }

    /**
     * The crossfade runs from the swipe container to the shimmer content when loading, and back
     * again otherwise. Each animator is stored in the root container's tag so the next viewState,
     * or onDestroyView, can cancel it before another crossfade touches the same views. The shimmer
     * runs only while loading.
     */
    private fun setLoading(loading: Boolean) {
        requireView().findViewById<FrameLayout>(ViewIds.rootContainer).let {
            if (loading) {
                val set = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
                    .createCrossfadeAnimator(requireView().findViewById(ViewIds.shimmer_scrolling_content))
                it.tag = set
                set.start()
                shimmerAnimator.start()
            } else {
                val set = requireView().findViewById<ConstraintLayout>(ViewIds.shimmer_scrolling_content)
                    .createCrossfadeAnimator(requireView().findViewById(ViewIds.swipeContainer))
                it.tag = set
                set.start()
                shimmerAnimator.cancel()
            }
        }
    }

    /**
     * Passes only the category id to the list destination. The destination loads the category's
     * videos from that id.
     */
    private fun navigateToCategory(category: VideoCategory) {
        findNavController().navigate(
            VideoCategoriesFragmentDirections.actionVideoCategoriesFragmentToVideoListFragment(
                category.id()
            )
        )
    }

    private fun navigateToVideo(video: Video) {
        findNavController().navigate(
            VideoCategoriesFragmentDirections.actionVideoCategoriesFragmentToVideoFragment(video.id())
        )
    }

    /**
     * Logs every error, then picks a panel. NoPaymentException gets the no-payment message and
     * NoNetworkException gets the network-unavailable text. Any other throwable, including null,
     * gets the generic text.
     */
    private fun showError(t: Throwable?) {
        Logger.error(t, "An error Occurred")
        when (t) {
            is NoPaymentException -> {
                showNoPaymentMessage()
            }
            else -> {
                when (t) {
                    is NoNetworkException -> {
                        showErrorMessage(
                            getString(R.string.generic_error_message_network_unavailable_header),
                            getString(R.string.generic_error_message_network_unavailable_sub_header)
                        )
                    }
                    else -> {
                        showErrorMessage(
                            getString(R.string.generic_error_message_header),
                            getString(R.string.generic_error_message_sub_header)
                        )
                    }
                }
            }
        }
    }

    /**
     * The toolbar menu is inflated here, before the locationSelectorVisible observer is
     * registered, so that observer's findItem can find the location item.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialToolbar>(ViewIds.appToolbar).also {
            it.setupWithNavControllerTopDestinations(findNavController())
            it.inflateMenu(R.menu.menu_video)
            it.setOnMenuItemClickListener(this)
        }
        requireView().findViewById<TextView>(ViewIds.header).text =
            getString(R.string.sign_in_to_browse_header)
        // Both buttons open authentication through the same direction and differ only in
        // StartMode. The debounced click guards against repeated taps starting it twice.
        requireView().findViewById<Button>(ViewIds.signIn).onDebounceClickDo {
            findNavController().navigate(
                VideoCategoriesFragmentDirections.startAuthentication(AuthenticationActivity.StartMode.LOGIN)
            )
        }
        requireView().findViewById<Button>(ViewIds.createAccount).onDebounceClickDo {
            findNavController().navigate(
                VideoCategoriesFragmentDirections.startAuthentication(AuthenticationActivity.StartMode.CREATE_ACCOUNT)
            )
        }

        setupShimmer()

        // Order matters. The single videos row comes first, then the paged categories, then the
        // state footer that the listState observer updates.
        requireView().findViewById<RecyclerView>(ViewIds.categoryList).adapter =
            ConcatAdapter(
                videoAdapter,
                categoryAdapter,
                stateAdapter
            )

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).also {
            it.setOnRefreshListener {
                // The swipe spinner is cleared at once because the shimmer crossfade takes over as
                // the loading indicator.
                it.isRefreshing = false
                setLoading(true)
                refresh()
            }
        }

        viewModel.listState.observe(viewLifecycleOwner) {
            stateAdapter.showState(it)
        }
        viewModel.viewState.observe(viewLifecycleOwner) {
            // Any running crossfade is cancelled before the state's own setLoading starts a new
            // one. Without this, two animators could fade the same containers in opposite
            // directions.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
            val animator =
                requireView().findViewById<FrameLayout>(ViewIds.rootContainer).tag as? AnimatorSet
            animator?.cancel()
            when (it) {
                VideoCategoriesViewState.LoggedOut -> {
                    setLoading(false)
                    setLoggedIn(false)
                }
                VideoCategoriesViewState.Loading -> {
                    setLoggedIn(true)
                    setLoading(true)
                }
                VideoCategoriesViewState.Loaded -> {
                    setLoggedIn(true)
                    setLoading(false)
                    // A null currentList counts as empty, because `null != false` is true. An
                    // empty list also gives true, so the empty panel shows until categories have
                    // actually been submitted.
                    setListEmpty(categoryAdapter.currentList?.isEmpty() != false)
                }
                is VideoCategoriesViewState.VideosLoaded -> {
                    // VideosLoaded forces the list visible, because the videos row alone is enough
                    // content even when there are no categories yet.
                    setLoggedIn(true)
                    setLoading(false)
                    setListEmpty(false)
                    // The videos are shown together as a single row
                    videoAdapter.submitList(if (it.videos.isEmpty()) emptyList() else listOf(it.videos))
                    // Invalidating the current paged data source makes the categories page in
                    // again after the videos row changes.
                    categoryAdapter.currentList?.dataSource?.invalidate()
                }
                is VideoCategoriesViewState.Error -> {
                    setLoggedIn(true)
                    setLoading(false)
                    showError(it.throwable)
                }
                is VideoCategoriesViewState.VideosError -> {
                    // The failure is logged here and again inside showError. Like a general Error,
                    // it replaces the whole list with an error panel.
                    setLoggedIn(true)
                    Logger.error(it.throwable, "Failed to load videos")
                    setLoading(false)
                    showError(it.throwable)
                }
            }
        }
        // A null PagedList is ignored, so the adapter keeps its previous pages instead of being
        // cleared.
        viewModel.categories.observe(viewLifecycleOwner) {
            if (it != null) {
                submitCategories(it)
            }
        }
        // findItem returns null if the menu lacks the item, and the safe call then skips the
        // visibility change.
        viewModel.locationSelectorVisible.observe(viewLifecycleOwner) {
            requireView().findViewById<MaterialToolbar>(ViewIds.appToolbar).menu.findItem(R.id.locationSelector)
                ?.isVisible = it
        }
    }

    override fun onDestroyView() {
        // The animators hold this view's children: stop them, and configure a new shimmer for the next view
        (requireView().findViewById<FrameLayout>(ViewIds.rootContainer).tag as? AnimatorSet)?.cancel()
        shimmerAnimator.cancel()
        shimmerAnimator = AnimatorSet()
        // The cleanup runs before super.onDestroyView, while requireView still returns the view
        // whose root tag holds the last crossfade.
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
