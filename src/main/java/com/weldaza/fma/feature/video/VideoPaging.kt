package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.weldaza.fma.data.remote.error.ApiException
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.feature.video.model.categories.error.NoPaymentException
import com.weldaza.fma.ui.common.list.state.LoadState
import sdk.domain.video.VideoApiException
import sdk.domain.video.model.VideoPage
import java.io.IOException

/** Number of videos and categories that one request of the video API asks for. */
internal const val VIDEO_PAGE_SIZE = 10

/** The app's error for a failed video call: 402 is no payment, another answer an API error, no answer no network. */
internal fun Throwable.toVideoError(): Throwable = when {
    this is VideoApiException && status == 402 -> NoPaymentException(this)
    this is VideoApiException -> ApiException(message, this)
    this is IOException -> NoNetworkException(message, this)
    else -> this
}

/**
 * A list from the video API, a page at a time ([load] gives page n). A failed first page is kept in [failure];
 * the loading of the later pages goes to [pageState].
 */
internal class VideoPageSource<T : Any>(
    private val pageState: MutableLiveData<LoadState>,
    private val load: (Int) -> VideoPage<T>
) : PageKeyedDataSource<Int, T>() {
    var failure: Throwable? = null

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        try {
            val page = load(0)
            callback.onResult(page.items, null, if (page.hasMore) 1 else null)
        } catch (e: Exception) {
            failure = e.toVideoError()
            callback.onResult(emptyList(), null, null)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        pageState.postValue(LoadState.Loading)
        try {
            val page = load(params.key)
            callback.onResult(page.items, if (page.hasMore) params.key + 1 else null)
            pageState.postValue(LoadState.Idle)
        } catch (e: Exception) {
            pageState.postValue(LoadState.Error(e.toVideoError()))
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) = Unit
}

/** The paged list of [load]'s pages; each invalidation starts a new list. */
internal fun <T : Any> pagedVideoList(pageState: MutableLiveData<LoadState>, load: (Int) -> VideoPage<T>): LiveData<PagedList<T>> =
    LivePagedListBuilder(object : DataSource.Factory<Int, T>() {
        override fun create(): DataSource<Int, T> = VideoPageSource(pageState, load)
    }, VIDEO_PAGE_SIZE).build()

/** Why the first page of this list failed, if it did. */
internal val PagedList<*>.failure: Throwable?
    get() = (dataSource as? VideoPageSource<*>)?.failure
