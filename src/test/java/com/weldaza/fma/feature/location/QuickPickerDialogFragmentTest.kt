/*
 * Tests the quick studio-switch dialog in an anonymous session with studio 101 preselected. open
 * shows the dialog over a bare Host activity that records the result callback, and waits for rows
 * to load. rows waits until every item is laid out as a child, then maps the children to view
 * holders, so titles gives the row titles. Tests seed favourites through the Koin SettingsStore,
 * or add studios to the stub's gyms array, before opening. They then check ordering, the 30-row
 * cap with a row for other studios, stars kept across openings, and the result of choosing a
 * studio.
 */
package com.weldaza.fma.feature.location

import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.endSession
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.domain.repository.SettingsStore
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStateResult
import com.weldaza.fma.pos.ScreenLauncher
import com.weldaza.fma.startAnonymousSession
import com.weldaza.fma.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The quick studio switch over studio 101 Brooklyn, with the stub back-end's studios. */
@RunWith(RobolectricTestRunner::class)
class QuickPickerDialogFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    /** A screen that offers the switch, as the buy and video tabs do. */
    class Host : FragmentActivity(), QuickPickerDialogFragment.QuickPickerCallback {
        // The last result the dialog delivered; it stays null until then, and the choosing test
        // waits on that.
        var result: FunctionalResult<ClientStateResult>? = null

        override fun onLocationResult(result: FunctionalResult<ClientStateResult>) {
            this.result = result
        }

        // The test that taps the row for other studios expects this to start InitLocationActivity.
        override fun onOtherLocationsClicked() = ScreenLauncher.startLocationSelection(this)
    }

    @Before
    fun brooklynSelected() {
        // An anonymous session, so choosing a studio below reports LoginRequired.
        startAnonymousSession()
        // clicks are debounced app-wide; a click left pending by an earlier test must not swallow this test's
        DebouncingOnClickListener.setDebounceEnabled(true)
        // Studio 101 is the preselected one, whose name the dialog's header shows.
        CredentialsManager.getInstance(app).gymId = "101"
    }

    @After
    fun signOut() = endSession()

    private fun open(): Pair<Host, QuickPickerDialogFragment> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The listener is set before show, so results reach the host.
        val picker = QuickPickerDialogFragment.newInstance().apply { listener = host }
        picker.show(host.supportFragmentManager, "picker")
        // Waits until the list holds at least one item, since the studios load after the dialog
        // shows.
        waitUntil { picker.dialog?.findViewById<RecyclerView>(ViewIds.list)?.adapter?.itemCount ?: 0 > 0 }
        return host to picker
    }

    private fun QuickPickerDialogFragment.rows(): List<RecyclerView.ViewHolder> {
        val list = requireDialog().findViewById<RecyclerView>(ViewIds.list)
        // Waits until every item has a laid-out child, so that mapping the children covers all
        // rows.
        waitUntil { list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    private fun RecyclerView.ViewHolder.title() = itemView.findViewById<TextView>(ViewIds.pickerTitle).text.toString()

    private fun QuickPickerDialogFragment.titles() = rows().map { it.title() }

    /**
     * Reads the favourite ids straight from the Koin settings store, which is what the star is
     * expected to write.
     */
    private fun favorites() = KoinJavaComponent.get(SettingsStore::class.java).getFavoriteLocationIds()

    @Test
    fun selectedStudioComesFirstThenTheFavourites() {
        // Marks 103 as a favourite before opening, so the first list already reflects it.
        KoinJavaComponent.get(SettingsStore::class.java).setFavoriteLocation(103, true)
        val (_, picker) = open()
        val dialog = picker.requireDialog()
        // The dialog-level lookup finds the header's title, which shows the selected studio,
        // rather than a row's title.
        assertEquals("Mpower Fitness Brooklyn", dialog.findViewById<TextView>(ViewIds.pickerTitle).text.toString())
        // Toronto (103, the favourite) comes before Austin, and the selected Brooklyn is not among
        // the rows.
        assertEquals(listOf("Mpower Fitness Toronto", "Mpower Fitness Austin"), picker.titles())
        // The favourite's star starts ticked.
        assertTrue(picker.rows()[0].itemView.findViewById<CheckBox>(ViewIds.pickerStar).isChecked)
        // With only three studios nothing is left over, so the row for other studios stays hidden.
        assertFalse(dialog.findViewById<TextView>(ViewIds.pickerOtherLocations).isShown)
    }

    @Test
    fun atMostThirtyStudiosAndARowForTheOthers() {
        val gyms = backend.server.data().getAsJsonArray("gyms")
        val template = gyms[1].asJsonObject
        // Adds 35 copies of the second studio, with ids 201 to 235 and names "Studio 01" to
        // "Studio 35" (%02d pads 1 to 01). This pushes the total past 30.
        for (i in 1..35) {
            gyms.add(template.deepCopy().apply {
                addProperty("id", (200 + i).toString())
                addProperty("name", "Studio %02d".format(i))
            })
        }
        val (host, picker) = open()
        // The list is capped at 30 rows, however many studios exist.
        assertEquals(30, picker.requireDialog().findViewById<RecyclerView>(ViewIds.list).adapter!!.itemCount)
        val others = picker.requireDialog().findViewById<TextView>(ViewIds.pickerOtherLocations)
        assertTrue(others.isShown)
        others.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(InitLocationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The dialog must also close after sending the user to the full selection.
        waitUntil { host.supportFragmentManager.findFragmentByTag("picker") == null }
    }

    @Test
    fun starringAStudioKeepsItAsAFavourite() {
        val (host, picker) = open()
        val austin = picker.rows().first { it.title() == "Mpower Fitness Austin" }
        austin.itemView.findViewById<CheckBox>(ViewIds.pickerStar).performClick()
        // Starring Austin stores 102 as the only favourite.
        waitUntil { favorites() == setOf(102L) }
        picker.dismiss()
        val (_, again) = open()
        // On reopening, the new favourite Austin comes first, ahead of Toronto.
        assertEquals(listOf("Mpower Fitness Austin", "Mpower Fitness Toronto"), again.titles())
        host.finish()
    }

    @Test
    fun choosingAStudioReloadsItAndAnswersTheCaller() {
        val (host, picker) = open()
        picker.rows().first { it.title() == "Mpower Fitness Toronto" }.itemView.performClick()
        waitUntil { host.result != null }
        // The cast fails the test if a failure result arrived instead.
        val result = host.result as FunctionalResult.Success
        // a visitor: the studio is loaded, and booking there asks for a sign-in
        assertEquals(ClientStateResult.LoginRequired, result.value)
        val credentialsManager = CredentialsManager.getInstance(app)
        // Toronto's id 103 becomes the selected studio and its details are loaded, along with a
        // list of 3 locations.
        assertEquals("103", credentialsManager.selectedGymId)
        assertEquals("Mpower Fitness Toronto", credentialsManager.gymInfo.name)
        assertEquals(3, credentialsManager.locations.size)
        waitUntil { host.supportFragmentManager.findFragmentByTag("picker") == null }
    }
}
