/*
 * Exercises the Profile tab of home under Robolectric. Signed out, it offers sign-in; signed in,
 * it shows the client's header and a pager of Details, Passes, Wallet and Purchases pages filled
 * from the stub back-end. Pages are measured and laid out by hand at 1080 by 1500 so the pager
 * builds their views, and their texts are gathered recursively for the checks. startHome, shared
 * with the other profile tests, runs the splash start-up with a single studio so that home opens
 * without a choice.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.buy.openCategory
import com.weldaza.fma.feature.buy.tap
import com.weldaza.fma.feature.buy.texts as rowTexts
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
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

/** The Profile tab of home, opened from the bottom navigation, signed out and signed in. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Ends the session, and lets clicks through again for the next test (the Buy tab's rows hold them back for a while). */
    @After
    fun end() {
        endSession()
        DebouncingOnClickListener.setDebounceEnabled(true)
    }

    /** Opens the Profile tab after start-up, having signed in there first when [signedIn], as a user signs in from the tab. */
    private fun openProfileTab(signedIn: Boolean = false): BottomNavigationActivity = startHome(backend).apply {
        // Signs in after home has started, as from the tab itself; the tab is selected afterwards
        // so it loads with the session.
        if (signedIn) signIn()
        findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.profile_nav
    }

    @Test
    fun signedOutOffersSignIn() {
        val home = openProfileTab()
        waitUntil { home.findViewById<View>(ViewIds.signInButton)?.isShown == true }
        assertEquals(View.GONE, home.findViewById<View>(ViewIds.profile_info).visibility)
        home.findViewById<View>(ViewIds.signInButton).performClick()
        // The click starts the authentication activity rather than showing it in place, and the
        // shadow application records that intent.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
        // The navigation args carried in the intent extras ask for the login mode.
        assertEquals(AuthenticationActivity.StartMode.LOGIN, AuthenticationActivityArgs.fromBundle(started.extras!!).launchMode)
    }

    @Test
    fun signedInShowsTheHeaderAndTheClientPage() {
        val home = openProfileTab(signedIn = true)
        waitUntil { home.findViewById<View>(ViewIds.profile_info)?.isShown == true }
        assertEquals("JD", home.findViewById<TextView>(ViewIds.profile_pic).text.toString())
        assertEquals("Jane Doe", home.findViewById<TextView>(ViewIds.profile_client_name).text.toString())
        val pages = home.findViewById<ViewPager>(ViewIds.tabViewPager)
        // ViewPager builds its page views during measure and layout, which are run by hand here so
        // the page's fields can be found.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 1500)
        assertEquals("jane@example.com", pages.findViewById<TextView>(ViewIds.profile_client_mail).text.toString())
        assertEquals("512-555-0101", pages.findViewById<TextView>(ViewIds.profile_client_phone).text.toString())
        val tabs = home.findViewById<TabLayout>(ViewIds.tabLayout)
        assertEquals(listOf("Details", "Passes", "Wallet", "Purchases"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Selecting the third tab, Wallet, moves the pager to page 2.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, pages.currentItem)
    }

    /** The shown Profile tab (signed in) on its page [page], laid out, once that page shows a row starting with [row]. */
    private fun BottomNavigationActivity.profilePage(page: Int, row: String): ViewPager {
        waitUntil { findViewById<View>(ViewIds.profile_info)?.isShown == true }
        val pages = findViewById<ViewPager>(ViewIds.tabViewPager)
        // Pages count from zero: 2 is Wallet and 3 is Purchases.
        pages.currentItem = page
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 1500)
        // Matched by prefix, since a row may carry more text after its name.
        waitUntil { pages.texts().any { it.startsWith(row) } }
        return pages
    }

    /**
     * Depth-first in child order; views that are neither groups nor text views add nothing, and a
     * null text is skipped.
     */
    private fun ViewGroup.texts(): List<String> = (0 until childCount).map(::getChildAt).flatMap {
        if (it is ViewGroup) it.texts() else listOfNotNull((it as? TextView)?.text?.toString())
    }

    @Test
    fun walletShowsCardsWithExpiredOnesMarkedGiftCardsBalanceAndPurchases() {
        // texts() walks every page the pager has attached, not only the shown one, so wallet rows
        // on page 2 are read alongside the purchases on page 3.
        val pages = openProfileTab(signedIn = true).profilePage(3, "Personal training hour")
        // Waited on as well, since the purchase row showing does not mean the balance has.
        waitUntil { pages.texts().any { it.startsWith("Account balance") } }
        val texts = pages.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Visa •••• 4242 Expires 08/2030",
            "MasterCard •••• 5454 Expired 03/2021",
            "Gift card •••• 7890 #3001",
            "Account balance: -$12.50"
        )))
        // Purchases paid with the 4242 card end with its masked number; cutting at the first "
        // 11/" keeps the name, so a row "Starter pack 11/… •••• 4242" gives "Starter pack", in
        // list order.
        assertEquals(listOf("Personal training hour", "Starter pack"), texts.filter { it.endsWith("•••• 4242") }.map { it.substringBefore(" 11/") })
    }

    @Test
    fun anEmptyWalletOffersToAddACardWhichThenShowsThereWithItsExpiryAndIsOfferedAtCheckout() {
        // An empty wallets array gives the empty state.
        backend.server.data().getAsJsonObject("account").add("wallets", JsonArray())
        val home = openProfileTab(signedIn = true)
        val pages = home.profilePage(2, "No cards yet")
        assertTrue(pages.texts().toString(), pages.texts().containsAll(listOf("Add a card to pay for classes and passes.", "Add a card")))
        // The text search also finds the message that contains "Add a card", so single picks out
        // the one Button.
        ArrayList<View>().also { pages.findViewsWithText(it, "Add a card", View.FIND_VIEWS_WITH_TEXT) }.single { it is Button }.performClick()
        // The card form is there once its save button can be found.
        waitUntil { home.findViewById<View>(R.id.save_card) != null }
        home.findViewById<EditText>(R.id.card_number).setText("4111111111111111")
        home.findViewById<EditText>(R.id.card_expiry_month).setText("09")
        home.findViewById<EditText>(R.id.card_expiry_year).setText("2031")
        home.findViewById<View>(R.id.save_card).performClick()
        // Waits until the wallet page lists the new card with its masked number and expiry.
        home.profilePage(2, "Card •••• 1111 Expires 09/2031")

        home.findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.buy_nav
        val catalog = home.openCategory("Class passes")
        catalog.tap("Drop-in class")
        // A lambda, so each call reads the payment method rows again from the buy activity the
        // category opened.
        val cards = { (catalog.context as BuyActivity).findViewById<RecyclerView>(ViewIds.recyclerview_payment_methods)?.rowTexts() }
        // A timeout is swallowed so that the assertion below reports the rows actually shown.
        runCatching { waitUntil { cards() == listOf(" | •••• 1111") } }
        assertEquals(listOf(" | •••• 1111"), cards())
    }
}

/** Runs the start-up with the Austin studio only (so it is chosen by itself) and opens the home that it starts. */
internal fun startHome(backend: StubBackend): BottomNavigationActivity {
    val app = RuntimeEnvironment.getApplication()
    // Set beforehand so the splash goes straight on to start home.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
    val gyms = backend.server.data().getAsJsonArray("gyms")
    // Replaces the gyms array with one holding only the entry at index 1, so the start-up has a
    // single studio and picks it.
    backend.server.data().add("gyms", JsonArray().apply { add(gyms[1]) })
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    // The splash starts home asynchronously; peek leaves the intent in place for the next line to
    // take.
    waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    // Home is built from the very intent the splash started, so its extras carry over.
    return Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
}
