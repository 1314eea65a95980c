/*
 * Robolectric tests of home's Buy tab and the checkout it opens, against StubBackend, whose sales
 * data the tests change to steer categories, catalog, promo codes and payments. openBuyTab picks
 * the studio ("101" or "102") and opens the tab; openCategory and tap from BuyScreens then reach
 * BuyActivity, whose cart totals are read as one joined string. Payment is declined until the
 * stub's cardProcessor is set to "paid", and a paid checkout finishes with result 555, which a
 * test hands back to home. Debouncing is switched on before each test, and the session is ended
 * after each one.
 */
package com.weldaza.fma.feature.buy

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Buy tab of home, after the start-up loaded the stored studio: its service categories signed in and out. */
@RunWith(RobolectricTestRunner::class)
class CategoriesFragmentTest {
    @get:Rule
    val backend = StubBackend()

    private val app get() = RuntimeEnvironment.getApplication()

    private val sales: JsonObject get() = backend.server.data().getAsJsonObject("sales")

    @Before
    fun clicksAnswer() = DebouncingOnClickListener.setDebounceEnabled(true)

    @After
    fun signOut() = endSession()

    /**
     * Each row's visible texts, joined by " | ", after the list has been measured and laid out.
     */
    private fun BottomNavigationActivity.rows(): List<String> = findViewById<RecyclerView>(ViewIds.categoryList).texts()

    /** Signed in at Austin, taps [name] in the Class passes catalog, which opens the cart. */
    private fun buyInAustin(name: String): BuyActivity {
        signIn()
        val catalog = openBuyTab("102").openCategory("Class passes")
        catalog.tap(name)
        // The catalog list lives in the BuyActivity that openCategory built, so its context is
        // that activity.
        return catalog.context as BuyActivity
    }

    private fun BottomNavigationActivity.waitForRows(expected: List<String>) {
        // runCatching discards anything the wait throws, so the assertEquals below is what reports
        // a mismatch, showing the actual rows.
        runCatching { waitUntil { rows() == expected } }
        assertEquals(expected, rows())
    }

    private fun BottomNavigationActivity.pullToRefresh() {
        val swipe = findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh, the
        // callback a swipe would fire; this depends on that field name inside the library.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun BottomNavigationActivity.emptyState(): Pair<String, String> {
        // The header and subheader are read only once the empty layout is visible.
        waitUntil { findViewById<View>(ViewIds.emptyLayout).visibility == View.VISIBLE }
        return findViewById<TextView>(ViewIds.empty_header).text.toString() to findViewById<TextView>(ViewIds.empty_subheader).text.toString()
    }

    @Test
    fun signedInListsTheStudiosCategoriesAndAutopayWhenItSellsContracts() {
        signIn()
        // Autopay comes last, after the studio's three categories.
        openBuyTab("102").waitForRows(listOf("Class passes", "Personal training", "Workshops", "Autopay"))
    }

    @Test
    fun theStudiosFilterKeepsItsCategoriesAndTheAutopayRow() {
        // Sets the filter on the second studio in the seed, the one opened below as "102"; only
        // category 11 is kept, and the Autopay row stays anyway.
        backend.server.data().getAsJsonArray("gyms")[1].asJsonObject.getAsJsonObject("settings")
            .add("serviceCategoriesIdsFilter", JsonArray().apply { add("11") })
        signIn()
        openBuyTab("102").waitForRows(listOf("Class passes", "Autopay"))
    }

    @Test
    fun signedOutAsksToSignInOrCreateAnAccount() {
        val home = openBuyTab("102")
        assertEquals(View.VISIBLE, home.findViewById<View>(ViewIds.loggedOutState).visibility)
        assertEquals(View.GONE, home.findViewById<View>(ViewIds.loggedInState).visibility)
        assertEquals("Sign in to browse what the studio offers", home.findViewById<TextView>(ViewIds.header).text.toString())
        home.findViewById<View>(ViewIds.createAccount).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component?.className)
        // The create-account link starts authentication in its CREATE_ACCOUNT mode.
        assertEquals(AuthenticationActivity.StartMode.CREATE_ACCOUNT, started.extras?.get("launchMode"))
    }

    @Test
    fun pullToRefreshReloadsAndTheStudioSwitchLoadsTheOtherStudio() {
        signIn()
        val home = openBuyTab("102")
        home.waitForRows(listOf("Class passes", "Personal training", "Workshops", "Autopay"))
        // Removing the third category from the stub shows on screen only after the refresh, when
        // the app reloads.
        sales.getAsJsonArray("categories").remove(2)
        home.pullToRefresh()
        home.waitForRows(listOf("Class passes", "Personal training", "Autopay"))

        home.findViewById<Toolbar>(ViewIds.appToolbar).menu.performIdentifierAction(ViewIds.locationSelector, 0)
        val fragment = home.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)!!.childFragmentManager.fragments.first()
        // The picker opens inside the fragment's child manager, under the tag checked here.
        waitUntil { fragment.childFragmentManager.findFragmentByTag("CategoriesFragment.QuickPickerDialogFragment") != null }
        val picker = fragment.childFragmentManager.findFragmentByTag("CategoriesFragment.QuickPickerDialogFragment") as QuickPickerDialogFragment
        val list = picker.requireDialog().findViewById<RecyclerView>(ViewIds.list)
        // Waits until every adapter item is laid out as a child, so the row searched for below
        // exists.
        waitUntil { list.adapter?.itemCount ?: 0 > 0 && list.childCount == list.adapter!!.itemCount }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.pickerTitle).text == "Mpower Fitness Brooklyn" }.performClick()
        // The other studio sells no contracts, so it lists two categories and no Autopay row.
        home.waitForRows(listOf("Class passes", "Personal training"))
    }

    @Test
    fun aCategoryListsItsCatalogDealsFirstThenByPriceWithoutPlainPackages() {
        signIn()
        val catalog = openBuyTab("102").openCategory("Class passes")
        val expected = listOf(
            "Unlimited monthly | Deal | Autopay | $89.00", "10-class pass | 10 classes | Deal | $150.00",
            "Open gym | Free", "Drop-in class | 1 class | $20.00"
        )
        runCatching { waitUntil { catalog.texts() == expected } }
        assertEquals(expected, catalog.texts())
    }

    @Test
    fun theAutopayCategoryListsContractPackagesOnlyAndTheNextPageLoadsAtTheEnd() {
        val catalogEntries = sales.getAsJsonArray("catalog")
        (1..60).forEach { n ->
            catalogEntries.add(JsonObject().apply {
                // Sixty contract packages for location 101, named Contract 1 to 60 and priced at
                // 100 + n, so Contract 1 costs $101.00.
                addProperty("id", 7000 + n); addProperty("siteId", -99); addProperty("itemType", "Package")
                addProperty("hasContract", true); addProperty("name", "Contract $n")
                add("usedAtLocationId", JsonArray().apply { add(101) })
                add("pricing", JsonObject().apply { addProperty("autopayPrice", 100 + n) })
            })
        }
        signIn()
        val catalog = openBuyTab("101").openCategory("Autopay")
        // The first page holds 50 items; the rest load only when the list reaches its end.
        waitUntil { catalog.adapter?.itemCount == 50 }
        // A 400-pixel height lays out only the top rows, and the first one is the cheapest
        // contract.
        assertEquals("Contract 1 | Autopay | $101.00", catalog.texts(400).first())
        // Scrolling far past the end triggers the next page, bringing the count to 60.
        catalog.scrollBy(0, 100_000)
        waitUntil { catalog.adapter?.itemCount == 60 }
    }

    @Test
    fun buyingReplacesTheCartWhoseTotalsFollowAPromoCodeAppliedRefusedAndRemoved() {
        val buy = buyInAustin("10-class pass")
        val cart = { listOf(ViewIds.text_cart, ViewIds.view_us_subtotal_amount, ViewIds.view_us_discount_amount,
            ViewIds.view_us_tax_amount, ViewIds.view_todays_total_amount).joinToString(" ") { buy.findViewById<TextView>(it)?.text.toString() } }
        // The cart string reads name, subtotal, discount, tax and total: $150.00 with 8% tax,
        // $12.00, gives $162.00.
        runCatching { waitUntil { cart() == "10-class pass $150.00 $0.00 $12.00 $162.00" } }
        assertEquals("10-class pass $150.00 $0.00 $12.00 $162.00", cart())
        // Going back and tapping another item replaces the cart's contents instead of adding to
        // them.
        buy.onBackPressed()
        waitUntil { buy.findViewById<RecyclerView>(ViewIds.list) != null }
        buy.findViewById<RecyclerView>(ViewIds.list).tap("Drop-in class")
        waitUntil { cart() == "Drop-in class $20.00 $0.00 $1.60 $21.60" }

        val code = buy.findViewById<android.widget.EditText>(ViewIds.text_add_promo_code)
        code.setText("BOGUS")
        // IME_ACTION_DONE submits the code as the keyboard's done key would.
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "That promo code isn't valid." }
        code.setText("welcome10")
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        // WELCOME10 takes 10% off: $20.00 less $2.00 is $18.00, taxed at 8% for $1.44, so the
        // total is $19.44.
        waitUntil { cart() == "Drop-in class $20.00 -$2.00 $1.44 $19.44" }
        // The code was typed in lower case and is shown in upper case.
        assertEquals("WELCOME10", buy.findViewById<TextView>(ViewIds.text_applied_promo_code).text.toString())
        // Tapping the applied code removes it; the totals go back to $21.60 and the row is hidden.
        buy.findViewById<View>(ViewIds.layout_applied_promo_code).performClick()
        waitUntil { cart() == "Drop-in class $20.00 $0.00 $1.60 $21.60" }
        assertEquals(View.GONE, buy.findViewById<View>(ViewIds.layout_applied_promo_code).visibility)
    }

    @Test
    fun aDeclinedCardShowsItsErrorAndAPaidOneChecksOutWithResult555AndTheSuccessDialog() {
        signIn()
        val home = openBuyTab("102")
        val catalog = home.openCategory("Class passes")
        catalog.tap("Drop-in class")
        val buy = catalog.context as BuyActivity
        waitUntil { buy.findViewById<TextView>(ViewIds.view_todays_total_amount)?.text == "$21.60" }
        buy.findViewById<android.widget.EditText>(ViewIds.credit_card_edit_text).setText("4111 1111 1111 1111")
        buy.findViewById<View>(ViewIds.button_checkout).performClick()
        // Until cardProcessor is "paid" the stub declines the card, and the checkout stays open.
        waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Card declined" }
        assertEquals(false, buy.isFinishing)

        sales.addProperty("cardProcessor", "paid")
        buy.findViewById<View>(ViewIds.button_checkout).performClick()
        waitUntil { buy.isFinishing }
        assertEquals(555, shadowOf(buy).resultCode)
        // Exactly one sale is recorded, so the declined attempt left no sale behind.
        assertEquals(1, sales.getAsJsonArray("completedSales").size())
        // Home gets the result under the checkout's own intent, and with code 555 it shows the
        // purchase dialog.
        shadowOf(home).receiveResult(buy.intent, 555, null)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Your purchase is complete.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun anOrderThatCanNoLongerBeMadeEndsInItsErrorWithoutResult() {
        val buy = buyInAustin("Drop-in class")
        waitUntil { buy.findViewById<TextView>(ViewIds.view_todays_total_amount)?.text == "$21.60" }
        // Removing the first catalog entry after the cart is built makes the order fail at
        // checkout, even though payment is set to succeed.
        sales.getAsJsonArray("catalog").remove(0)
        sales.addProperty("cardProcessor", "paid")
        buy.findViewById<android.widget.EditText>(ViewIds.credit_card_edit_text).setText("4111 1111 1111 1111")
        buy.findViewById<View>(ViewIds.button_checkout).performClick()
        waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Your purchase couldn't be completed." }
        // The checkout stays open and no sale is recorded.
        assertEquals(false to 0, buy.isFinishing to sales.getAsJsonArray("completedSales").size())
    }

    @Test
    fun aContractPackageShowsItsTermsAndIsBoughtOnceSigned() {
        signIn()
        val catalog = openBuyTab("102").openCategory("Autopay")
        catalog.tap("Unlimited monthly")
        val buy = catalog.context as BuyActivity
        waitUntil { buy.findViewById<View>(ViewIds.signature_view_signature) != null }
        val shown = listOf(ViewIds.header, ViewIds.contract_details_duration_value, ViewIds.contract_details_recurring_amount_value)
            .map { buy.findViewById<TextView>(it).text.toString() }
        // The contract screen shows the package name, a 12-month term and the monthly amount.
        assertEquals(listOf("Unlimited monthly", "12 months", "$89.00 a month"), shown)
        val next = buy.findViewById<View>(ViewIds.activity_contract_terms_button_next)
        assertEquals(false, next.isEnabled)
        val pad = buy.findViewById<View>(ViewIds.signature_view_signature)
        // Down, move and up at x = 10, 30 and 50 with y = 30 make one stroke; the sale stores it
        // as "10,30 30,30 50,30".
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + 20 * i, 30f, 0))
        }
        // The Next button turns on only once the pad has a signature.
        assertEquals(true, next.isEnabled)
        next.performClick()
        // $89.00 plus 8% tax gives $96.12 due today.
        waitUntil { buy.findViewById<TextView>(ViewIds.view_todays_total_amount)?.text == "$96.12" }

        sales.addProperty("cardProcessor", "paid")
        buy.findViewById<android.widget.EditText>(ViewIds.credit_card_edit_text).setText("4111 1111 1111 1111")
        buy.findViewById<View>(ViewIds.button_checkout).performClick()
        waitUntil { buy.isFinishing }
        val sold = sales.getAsJsonArray("completedSales")[0].asJsonObject.getAsJsonObject("cart").getAsJsonObject("cartPackage")
        assertEquals("10,30 30,30 50,30" to 555, sold["signature"].asString to shadowOf(buy).resultCode)
    }

    @Test
    fun emptyFailedAndUnreachableLoadsEachShowTheirState() {
        // Empty categories and catalog give the no-pricing state, which differs from a failed
        // load.
        sales.add("categories", JsonArray())
        sales.add("catalog", JsonArray())
        signIn()
        val home = openBuyTab("101")
        assertEquals("Pricing isn't available" to "Try again later.", home.emptyState())

        // Without a categories key the load fails, and the empty state changes to the refresh
        // prompt.
        sales.remove("categories")
        home.pullToRefresh()
        waitUntil { home.emptyState().first != "Pricing isn't available" }
        assertEquals("Sorry, pricing didn't load" to "Refresh", home.emptyState())

        // Pointing the app at port 1 on localhost makes the next request unreachable, which shows
        // the no-network state.
        AppConfig.environment = "http://127.0.0.1:1/"
        // The subheader reads Refresh, and tapping it reloads.
        home.findViewById<View>(ViewIds.empty_subheader).performClick()
        waitUntil { home.emptyState().first != "Sorry, pricing didn't load" }
        assertEquals("No network connection" to "Refresh", home.emptyState())
    }
}
