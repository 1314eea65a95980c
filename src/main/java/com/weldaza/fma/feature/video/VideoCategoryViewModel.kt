package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.ui.common.list.state.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.domain.video.VideoService
import sdk.domain.video.model.Video
import sdk.domain.video.model.VideoCategory
import sdk.domain.video.model.VideoCategoryWithVideos

/** One category of the selected studio: its title and its videos, a page at a time. */
class VideoCategoryViewModel(
    private val categoryId: Long,
    private val videoService: VideoService,
    private val getSelectedLocation: GetSelectedLocation
) : ViewModel() {
    private var started = false
    private var videos: LiveData<PagedList<Video>>? = null

    /** Loading until the category and its first page are in, then Idle, or Error. */
    val refreshState = MutableLiveData<LoadState>()

    /** The loading of the pages after the first. */
    val footerState = MutableLiveData<LoadState>(LoadState.Idle)

    /** The category with its (paged) videos. */
    val categoryResult: LiveData<FunctionalResult<VideoCategoryWithVideos>> = MediatorLiveData()

    fun start() {
        if (!started) reload()
    }

    /** Loads the category again, or its videos when the category is in. */
    fun reload() {
        started = true
        refreshState.value = LoadState.Loading
        viewModelScope.launch {
            try {
                val (studioId, category) = withContext(Dispatchers.IO) {
                    val studioId = getSelectedLocation.asSuspending().id.toString()
                    studioId to videoService.getCategory(studioId, categoryId)
                }
                showVideos(studioId, category)
            } catch (e: Exception) {
                refreshState.value = LoadState.Error(e.toVideoError())
            }
        }
    }

    private fun showVideos(studioId: String, category: VideoCategory) {
        val result = categoryResult as MediatorLiveData
        videos?.let { result.removeSource(it) }
        videos = pagedVideoList(footerState) { page -> videoService.getVideos(studioId, page, VIDEO_PAGE_SIZE, categoryId) }
            .also { list ->
                result.addSource(list) {
                    val failure = it.failure
                    if (failure == null) result.value = FunctionalResult.Success(VideoCategoryWithVideos(category, it))
                    refreshState.value = failure?.let { error -> LoadState.Error(error) } ?: LoadState.Idle
                }
            }
    }
}
