package com.weldaza.fma.di

import androidx.room.Room
import com.galrelor.videoplayer.data.cache.VideoCacheDatabase
import com.weldaza.fma.feature.video.PlayerViewModel
import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import com.weldaza.fma.feature.video.VideoCategoryViewModel
import com.weldaza.fma.feature.video.VideoController
import com.weldaza.fma.shared.data.remote.EnvironmentManager
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sdk.domain.video.VideoService
import sdk.platform.network.http.client.core.interceptor.impl.AuthInterceptor
import sdk.platform.player.di.PLAYER_BASE_URL
import sdk.platform.player.di.PLAYER_OKHTTP_BUILDER
import sdk.platform.player.di.VIRTUAL_WELLNESS_BASE_URL

/**
 * The video tab, a category, a video's detail and its player: the video client (which sends the member's sign-in
 * token), the video cache and their view models.
 */
fun videoModule() = module {
    single { EnvironmentManager() }
    single {
        val client = get<OkHttpClient.Builder>(PLAYER_OKHTTP_BUILDER).addInterceptor(get<AuthInterceptor>(TOKEN_STORE)).build()
        VideoService(get(VIRTUAL_WELLNESS_BASE_URL), get(PLAYER_BASE_URL), client)
    }
    single { Room.databaseBuilder(androidContext(), VideoCacheDatabase::class.java, "video_cache.db").build().videoStateDao() }

    viewModel { VideoCategoriesViewModel(get(), get(), get(), get(), get()) }
    viewModel { (categoryId: Long) -> VideoCategoryViewModel(categoryId, get(), get()) }
    viewModel { VideoController(get(), get()) }
    viewModel { (videoId: String) -> PlayerViewModel(videoId, androidContext(), get(), get(PLAYER_BASE_URL)) }
}
