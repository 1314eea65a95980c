/*
 * Opens a video's detail from the Video tab and drives its player and the watch state kept through
 * VideoStateDao, taken from Koin. Tests either seed that state before opening or read it back
 * after playback stops, always through io(), because Room refuses queries on the main thread by
 * default. The last test breaks the data after the tab loads, so that the detail fails and its
 * dialog leads back to the categories screen.
 */
package com.weldaza.fma.feature.video

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.navigation.Navigation
import com.galrelor.videoplayer.data.cache.VideoStateDao
import com.galrelor.videoplayer.data.cache.entity.CachedVideoState
import com.galrelor.videoplayer.data.cache.entity.CachedVideoState.WatchStatus
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonArray
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/** A video's detail opened from the Video tab, and its player: starting, resuming from the kept progress, completed. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailFragmentTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    private val states get() = KoinJavaComponent.get(VideoStateDao::class.java)

    /** Runs [block] off the main thread, as Room wants. */
    private fun <T> io(block: () -> T): T {
        // The Result carries an exception out of the worker thread. join() makes result set before
        // it is read, and getOrThrow rethrows on the caller.
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /**
     * Shared opening path: sign in, open the tab, and open Morning Flow once its detail text
     * shows.
     */
    private fun openMorningFlow(): BottomNavigationActivity {
        signIn()
        return backend.openVideoTab().apply {
            waitForTexts("Yoga", "Morning Flow")
            click("Morning Flow")
            waitForTexts("A gentle flow to wake up body and breath.")
        }
    }

    /**
     * Reports true only when the view itself is VISIBLE, ignoring its parents.
     */
    private fun BottomNavigationActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun BottomNavigationActivity.tapThumbnail() {
        DebouncingOnClickListener.setDebounceEnabled(true)
        // The thumbnail starts playback, and the player view becoming visible marks the start.
        findViewById<View>(ViewIds.videoThumbnailContainer).performClick()
        waitUntil { visible(ViewIds.videoPlayerView) }
    }

    @Test
    fun aVideoShowsItsDetailAndStartsFromTheBeginning() {
        val detail = openMorningFlow()
        detail.waitForTexts("Beginner", "Morning Flow", "Ana Lima · Yoga", "A gentle flow to wake up body and breath.")
        assertTrue(detail.visible(ViewIds.videoThumbnailContainer))
        assertEquals(View.GONE, detail.findViewById<View>(ViewIds.videoCompletedActions).visibility)
        detail.tapThumbnail()
        val player = detail.findViewById<PlayerView>(ViewIds.videoPlayerView).player!!
        // The media item's URI is the player address for video v1 on the back-end's local port.
        assertEquals("http://127.0.0.1:${backend.server.port()}/player/videos/v1", player.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun progressIsKeptWhenPlaybackStopsAndReopeningOffersToResume() {
        val detail = openMorningFlow()
        detail.waitForTexts("Morning Flow", "Ana Lima · Yoga")
        detail.tapThumbnail()
        // Positions are in milliseconds. Leaving the screen after seeking to 18,000 makes the
        // detail save an in-progress state.
        detail.findViewById<PlayerView>(ViewIds.videoPlayerView).player!!.seekTo(18_000)
        detail.onBackPressed()
        // The state is saved asynchronously, so the test polls the DAO until it finds v1.
        waitUntil { io { states.find("v1") } != null }
        val kept = io { states.find("v1") }!!
        assertEquals(WatchStatus.IN_PROGRESS, kept.videoState)
        // The kept progress is at least the seek position and below 45,000, the bound the test
        // treats as the video's end.
        assertTrue(kept.progress in 18_000 until 45_000)

        detail.click("Morning Flow")
        detail.waitForTexts("Resume", "Replay")
        // The bar shows progress as a percentage of 45,000 ms; 18,000 / 450 gives 40, with a
        // tolerance of 1.
        assertEquals(kept.progress / 450.0, detail.findViewById<ProgressBar>(ViewIds.linearProgress).progress.toDouble(), 1.0)
        detail.click("Resume")
        val player = detail.findViewById<PlayerView>(ViewIds.videoPlayerView).player!!
        waitUntil { player.currentMediaItem != null }
        // Resume starts the player at or after the saved position.
        assertTrue(player.currentPosition >= kept.progress)
    }

    @Test
    fun aCompletedVideoOffersShareAndReplay() {
        // A COMPLETED state is seeded with progress 0 before opening; the bar still shows 100, and
        // Share and Replay appear.
        io { states.save(CachedVideoState("v1", WatchStatus.COMPLETED, 0)) }
        val detail = openMorningFlow()
        detail.waitForTexts("Share", "Replay")
        assertEquals(100, detail.findViewById<ProgressBar>(ViewIds.linearProgress).progress)
        detail.click("Share")
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Share starts a chooser, whose wrapped intent under EXTRA_INTENT carries the text
        // asserted.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Morning Flow with Ana Lima: http://127.0.0.1:${backend.server.port()}/player/videos/v1", shared.getStringExtra(Intent.EXTRA_TEXT))
        detail.click("Replay")
        waitUntil { detail.visible(ViewIds.videoPlayerView) }
    }

    @Test
    fun aVideoThatFailsToLoadOffersToLeave() {
        signIn()
        val tab = backend.openVideoTab()
        tab.waitForTexts("Morning Flow")
        // Emptying the first category's studios after the tab has loaded makes only the detail's
        // load fail.
        backend.video.getAsJsonArray("categories")[0].asJsonObject.add("studios", JsonArray())
        tab.click("Morning Flow")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's positive button pops back until the categories fragment is the current
        // destination.
        waitUntil { Navigation.findNavController(tab, ViewIds.nav_host_fragment).currentDestination!!.id == ViewIds.videoCategoriesFragment }
    }
}
