/*
 * Opens a category through the Video tab's "View all" and checks both its paged video list and its
 * error state with Refresh. The back-end's video JSON is edited before or after the tab loads to
 * shape each case.
 */
package com.weldaza.fma.feature.video

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A category opened from the Video tab's "View all": its title and videos, paged, and reloading after an error. */
@RunWith(RobolectricTestRunner::class)
class VideoCategoryFragmentTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    @Test
    fun viewAllShowsTheCategoryWithAllItsVideosPageByPage() {
        // Adds eleven deep copies of the first video with ids y1 to y11, giving its category 13
        // videos. Copying keeps the template unchanged, and each copy inherits the template's
        // category.
        val videos = backend.video.getAsJsonArray("videos")
        val template = videos[0].asJsonObject
        (1..11).forEach { n -> videos.add(template.deepCopy().apply { addProperty("id", "y$n"); addProperty("name", "Yoga $n") }) }
        signIn()
        val tab = backend.openVideoTab()
        tab.waitForTexts("Yoga", "HIIT")
        // Clicks the first visible "View all", which belongs to the first category on screen.
        tab.click("View all")
        // 13 videos: the first page of 10, then the next one as the list's end comes near
        waitUntil { tab.texts(); tab.findViewById<RecyclerView>(ViewIds.list)?.adapter?.itemCount == 13 }
        tab.waitForTexts("Yoga", "Morning Flow", "Power Yoga")
        // Tabata Burn belongs to HIIT, not to the opened category.
        assertFalse("Tabata Burn" in tab.texts())
    }

    @Test
    fun aFailedLoadOffersRefreshThatLoadsAgain() {
        signIn()
        val tab = backend.openVideoTab()
        tab.waitForTexts("Yoga", "Morning Flow")
        // Replaces categories with an empty object after the tab has loaded, so only the category
        // screen's own load fails; the original object is put back before Refresh.
        val categories = backend.video.remove("categories")
        backend.video.add("categories", JsonObject())
        tab.click("View all")
        tab.waitForTexts("Something went wrong", "Refresh")
        backend.video.add("categories", categories)
        tab.click("Refresh")
        tab.waitForTexts("Yoga", "Morning Flow", "Power Yoga")
    }
}
