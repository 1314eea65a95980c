/*
 * Checks the passes page, page 1 of the Profile tab's pager, against the stub back-end's passes.
 * It covers active and inactive sections with their use counts, the empty state whose button leads
 * to the Buy tab, and a fetch made again after a paid checkout. passesPage selects the tab, moves
 * the pager and keeps laying it out until the list has rows. texts flattens a view tree into its
 * strings so rows can be checked by position.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.feature.buy.openBuyTab
import com.weldaza.fma.feature.buy.tap
import com.weldaza.fma.feature.buy.texts
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Profile tab's passes page, read from the stub back-end and fetched again once a checkout is paid. */
@RunWith(RobolectricTestRunner::class)
class ProfilePassesTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    /**
     * Sign-in comes before startHome so the tab loads with a session; home is returned too for the
     * navigation check.
     */
    private fun openPasses(): Pair<BottomNavigationActivity, ViewGroup> {
        signIn()
        val home = startHome(backend)
        return home to home.passesPage()
    }

    /** Opens the Profile tab on its passes page and waits until the list has rows. */
    private fun BottomNavigationActivity.passesPage(): ViewGroup {
        findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.profile_nav
        waitUntil { findViewById<View>(ViewIds.profile_info)?.isShown == true }
        val pages = findViewById<ViewPager>(ViewIds.tabViewPager)
        pages.currentItem = 1
        // Measure and layout are repeated on each poll, so rows that arrive after a first pass
        // still get laid out.
        waitUntil {
            pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
            pages.layout(0, 0, 1080, 1500)
            (pages.findViewById<RecyclerView>(R.id.profilePassesList)?.childCount ?: 0) > 0
        }
        return pages
    }

    /**
     * Depth-first, so each row contributes its text views in layout order and the indexes below
     * follow the row layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun activeAndInactivePassesWithTheirUse() {
        val (_, pages) = openPasses()
        val rows = texts(pages.findViewById(R.id.profilePassesList))
        // A header comes first and then each pass's lines: 1 to 3 are the class pass's name,
        // expiry and use, and 4 starts the inactive section.
        assertEquals("Active", rows[0])
        assertEquals(listOf("10-class pass", "7 of 10 remaining"), listOf(rows[1], rows[3]))
        assertTrue(rows[2].startsWith("Expires "))
        assertEquals("Inactive", rows[4])
        assertEquals("Unlimited monthly", rows[5])
        assertTrue(rows[6].startsWith("Expired "))
        assertEquals(listOf("Drop-in class", "1 of 1 used"), rows.subList(7, 9))
    }

    @Test
    fun withoutActivePassTheBuyActionOpensTheBuyTab() {
        // An empty passes array leaves no active pass.
        backend.server.data().add("passes", JsonArray())
        val (home, pages) = openPasses()
        val rows = texts(pages.findViewById(R.id.profilePassesList))
        assertEquals(listOf("Active", "No active passes"), rows.subList(0, 2))
        pages.findViewById<View>(ViewIds.exploreButton).performClick()
        // The button navigates within home to the categories destination rather than starting an
        // activity.
        waitUntil { Navigation.findNavController(home, ViewIds.nav_host_fragment).currentDestination?.id == R.id.categoriesFragment }
    }

    @Test
    fun aPassPaidAtCheckoutShowsOnThePassesPageOnceBack() {
        DebouncingOnClickListener.setDebounceEnabled(true)
        signIn()
        // The passes page loads once before buying, so the final check shows a fetch made after
        // checkout.
        val home = openBuyTab("102").apply { passesPage() }
        home.findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.buy_nav
        val categories = { home.findViewById<RecyclerView>(ViewIds.categoryList)?.texts().orEmpty() }
        waitUntil { "Class passes" in categories() }
        // Clicks the child at the index of the text within the flattened texts, which matches the
        // row only when each row has one text.
        home.findViewById<RecyclerView>(ViewIds.categoryList).getChildAt(categories().indexOf("Class passes")).performClick()
        // The category starts BuyActivity, which is built here from the recorded intent.
        val buy = Robolectric.buildActivity(BuyActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        buy.findViewById<RecyclerView>(ViewIds.list).tap("Drop-in class")
        // The total shown confirms the drop-in is in the cart before paying.
        waitUntil { buy.findViewById<TextView>(ViewIds.view_todays_total_amount)?.text == "$21.60" }
        // Changes the stub's sales setting before checkout so that the card payment is answered as
        // paid.
        backend.server.data().getAsJsonObject("sales").addProperty("cardProcessor", "paid")
        buy.findViewById<EditText>(ViewIds.credit_card_edit_text).setText("4111 1111 1111 1111")
        buy.findViewById<View>(ViewIds.button_checkout).performClick()
        waitUntil { buy.isFinishing }
        val rows = texts(home.passesPage().findViewById(R.id.profilePassesList))
        // Rows 1 and 4 are the names of the two active passes, and 6 is the drop-in's use line.
        assertEquals(listOf("Active", "10-class pass", "Drop-in class", "1 of 1 remaining"), listOf(rows[0], rows[1], rows[4], rows[6]))
    }
}
