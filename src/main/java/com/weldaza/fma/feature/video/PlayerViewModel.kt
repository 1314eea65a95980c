package com.weldaza.fma.feature.video

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galrelor.videoplayer.data.cache.VideoStateDao
import com.galrelor.videoplayer.data.cache.entity.CachedVideoState.WatchStatus
import com.galrelor.videoplayer.data.cache.mapper.toCache
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.weldaza.fma.feature.video.model.VideoPlaybackState
import com.weldaza.mpowerfitnessstudio.R
import core.domain.video.model.VideoInitialState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.player.domain.model.VideoState
import java.util.concurrent.Executors

/**
 * Plays one video and keeps how far it was watched in the video cache: the position when playback stops, or that it
 * was watched to the end. [playerBaseUrl] is where the video's link points.
 */
class PlayerViewModel(
    private val videoId: String,
    context: Context,
    private val videoStates: VideoStateDao,
    private val playerBaseUrl: String
) : ViewModel() {
    val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    val videoPlaybackState = MutableLiveData<VideoPlaybackState>(VideoPlaybackState.Idle)
    val initialState = MutableLiveData<VideoInitialState>()

    /** Whether the thumbnail covers the player (until playback starts). */
    val showFakeIntroView = MutableLiveData(true)
    private var started = false
    private val cacheWriter = Executors.newSingleThreadExecutor()

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    videoPlaybackState.value = VideoPlaybackState.Completed
                    keep(VideoState.Completed(videoId))
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) videoPlaybackState.value = VideoPlaybackState.Playing
                else if (player.playbackState != Player.STATE_ENDED) videoPlaybackState.value = VideoPlaybackState.Paused
            }
        })
    }

    /** Reads the kept progress of [videoId] into [initialState]. */
    fun getPlayerVideoStatus(videoId: String) {
        viewModelScope.launch {
            val kept = withContext(Dispatchers.IO) { videoStates.find(videoId) }
            initialState.value = when (kept?.videoState) {
                WatchStatus.IN_PROGRESS -> VideoInitialState.Resumable(kept.progress)
                WatchStatus.COMPLETED -> VideoInitialState.Completed
                else -> VideoInitialState.NotStarted
            }
        }
    }

    fun startVideoFromBeginning(url: String) {
        started = true
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
        showFakeIntroView.postValue(false)
    }

    /** Plays while the player is shown, pauses while the thumbnail covers it. */
    fun updateScreenVisibility(visible: Boolean) {
        if (started) player.playWhenReady = visible
    }

    /** Pauses and keeps the position reached (nothing when the video was not started here). */
    fun stopVideoPlayer() {
        if (!started) return
        player.playWhenReady = false
        if (player.playbackState != Player.STATE_ENDED) keep(VideoState.InProgress(videoId, player.currentPosition))
    }

    fun getShareVideoIntent(context: Context, id: String, title: String, instructor: String, thumbnail: Drawable?): Intent? {
        val text = context.getString(R.string.video_share_text, title, instructor, "${playerBaseUrl}videos/$id")
        return Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), title)
    }

    /** Writes [state] to the cache in order, also after the screen is gone. */
    private fun keep(state: VideoState) {
        cacheWriter.execute { videoStates.save(state.toCache()) }
    }

    override fun onCleared() {
        player.release()
        cacheWriter.shutdown()
    }
}
