/*
 * Drives the video tab from the sign-in state. refresh either shows LoggedOut or, on the IO
 * dispatcher, loads the studio list, the selected studio, the settings' category and the first
 * page of videos, then sets the query that the paged categories read. The categories source is
 * attached only on the first successful load, and each paged list it sends also sets viewState to
 * Loaded or Error. viewState therefore goes to Loading, then VideosLoaded or VideosError, then
 * Loaded or Error as category lists arrive.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.VideoTabDomain
import com.weldaza.fma.core.domain.repository.LocationRepository
import com.weldaza.fma.core.domain.request.LocationRequest
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.video.model.categories.state.VideoCategoriesViewState
import com.weldaza.fma.ui.common.list.state.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.domain.video.VideoService
import sdk.domain.video.model.VideoCategoryWithVideos

/**
 * The video tab: for a signed-in member, the selected studio's videos (one row) and its paged categories; only the
 * category that the settings name when they name one (`VideoTabDomain.Specific`).
 */
class VideoCategoriesViewModel(
    private val videoService: VideoService,
    private val authentication: AuthenticationStateInteractor,
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val locationRepository: LocationRepository
) : ViewModel() {

    /** Which categories the list loads: the studio's, or only [categoryId]. */
    private data class Query(val studioId: String, val categoryId: Long?)

    /**
     * Set by refresh before the category source is attached. The page loader reads it each time it
     * asks for a page, so a later refresh changes which studio and category the following pages
     * come from.
     */
    private var query: Query? = null
    /**
     * Keeps the source from being added twice; MediatorLiveData throws when the same source is
     * added again with a different observer.
     */
    private var listStarted = false

    val viewState = MutableLiveData<VideoCategoriesViewState>()
    val listState = MutableLiveData<LoadState>(LoadState.Idle)
    private val pagedCategories = pagedVideoList(listState) { page ->
        query!!.let { videoService.getCategories(it.studioId, page, VIDEO_PAGE_SIZE, it.categoryId) }
    }
    val locationSelectorVisible = MutableLiveData(false)

    /** The categories, once a studio's load started; each new list ends the loading with Loaded or Error. */
    val categories: LiveData<PagedList<VideoCategoryWithVideos>> = MediatorLiveData()

    init {
        refresh()
        // signing in or out while the tab is open loads it again
        viewModelScope.launch { authentication.observeAuthenticationState().distinctUntilChanged().drop(1).collect { refresh() } }
    }

    fun refresh() {
        if (!authentication.isAuthenticated) {
            viewState.value = VideoCategoriesViewState.LoggedOut
            return
        }
        viewState.value = VideoCategoriesViewState.Loading
        viewModelScope.launch {
            try {
                val (selectorVisible, studioQuery, videos) = withContext(Dispatchers.IO) {
                    // The studio selector shows only when the site has more than one studio; a
                    // list of one studio, or none, hides it.
                    val studios = locationRepository.getLocations(LocationRequest(AppConfig.getSiteId().toInt())).first()
                    val studioId = getSelectedLocation.asSuspending().id.toString()
                    // Any video tab setting other than Specific leaves categoryId null for both
                    // the videos and the category pages.
                    val categoryId = (getWapGlobalSettings.execute().first().videoTab as? VideoTabDomain.Specific)?.categoryId
                    Triple(studios.size > 1, Query(studioId, categoryId), videoService.getVideos(studioId, 0, VIDEO_PAGE_SIZE, categoryId))
                }
                locationSelectorVisible.value = selectorVisible
                query = studioQuery
                if (!listStarted) {
                    listStarted = true
                    (categories as MediatorLiveData).addSource(pagedCategories) { list -> showCategories(list) }
                }
                viewState.value = VideoCategoriesViewState.VideosLoaded(videos.items)
            } catch (e: Exception) {
                viewState.value = VideoCategoriesViewState.VideosError(e.toVideoError())
            }
        }
    }

    /**
     * A list that has a failure is still published, so the rows already loaded stay on screen
     * while viewState reports the error.
     */
    private fun showCategories(list: PagedList<VideoCategoryWithVideos>) {
        (categories as MediatorLiveData).value = list
        val failure = list.failure
        viewState.value = if (failure == null) VideoCategoriesViewState.Loaded else VideoCategoriesViewState.Error(failure)
    }
}
