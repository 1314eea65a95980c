/*
 * Fetches one video for the currently selected studio and publishes it, or the mapped failure, to
 * video, while isLoading shows that a request is running.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.domain.video.VideoService
import sdk.api.video.model.Video

/** A video's detail at the selected studio. */
class VideoDetailViewModel(
    private val videoService: VideoService,
    private val getSelectedLocation: GetSelectedLocation
) : ViewModel() {
    val video = MutableLiveData<FunctionalResult<Video>>()
    val isLoading = MutableLiveData(false)

    /**
     * A later call does not cancel an earlier one; each sets video when it finishes and then
     * clears isLoading.
     */
    fun loadVideo(videoId: String) {
        isLoading.value = true
        viewModelScope.launch {
            video.value = try {
                FunctionalResult.Success(withContext(Dispatchers.IO) {
                    videoService.getVideo(getSelectedLocation.asSuspending().id.toString(), videoId)
                })
            } catch (e: Exception) {
                // toVideoError maps the exception, so a 402 from the API arrives as
                // NoPaymentException.
                FunctionalResult.Failure(e.toVideoError())
            }
            isLoading.value = false
        }
    }
}
