/*
 * Drives the checkout screen against the stub back-end. Each test either signs in at location 102
 * and opens the checkout with one parcelable extra, or goes through the appointment screen, and
 * then builds BuyActivity from the resulting intent. It then checks the pricing options, totals
 * and payment rows that the screen renders. Tests edit the stub's JSON data before the screen is
 * built, so the options it loads reflect those edits. Each paying test expects checkOutPaid to
 * return 555.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrelor.domain.ClassTypeObject
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.book.openAppointment
import com.weldaza.fma.feature.common.view.DebouncingOnClickListener
import com.weldaza.fma.pos.ScreenLauncher
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The checkout that the Book screens open for a class or an appointment that must be paid first. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * A getter, so each use fetches the sales section from the stub's data again rather than
     * keeping one copy from construction time.
     */
    private val sales: JsonObject get() = backend.server.data().getAsJsonObject("sales")

    /**
     * Set before each test so that click debouncing starts from the same state, whatever an
     * earlier test left pending.
     */
    @Before
    fun clicksAnswer() = DebouncingOnClickListener.setDebounceEnabled(true)

    /**
     * Ends the session that signIn started, so that the next test does not begin signed in.
     */
    @After
    fun signOut() = endSession()

    /** Signed in at Austin, opens the checkout as the Book screens do with [key] = [value]. */
    private fun openCheckout(key: String, value: android.os.Parcelable): BuyActivity {
        signIn()
        // Location 102 is selected before the intent is built, because the option lists that the
        // tests expect are those sold at this location.
        openBuyTab("102")
        val intent = ScreenLauncher.createCheckoutIntent(RuntimeEnvironment.getApplication(), Bundle().apply { putParcelable(key, value) })
        // setup() takes the activity through create, start and resume, so the returned screen is
        // already running when the tests wait on its list.
        return Robolectric.buildActivity(BuyActivity::class.java, intent).setup().get()
    }

    /**
     * Waits for the pricing list to read exactly expected, then asserts the list and its header,
     * and returns the list so the caller can tap a row.
     */
    private fun BuyActivity.options(expected: List<String>): RecyclerView {
        val list = findViewById<RecyclerView>(ViewIds.list)
        // runCatching swallows a wait that gives up, so the assertEquals below is what fails, and
        // its message shows the list the screen actually holds.
        runCatching { waitUntil { list.texts() == expected } }
        assertEquals(expected, list.texts())
        assertEquals("Pricing options", findViewById<TextView>(ViewIds.header).text.toString())
        return list
    }

    @Test
    fun aClassesPricingOptionsAreItsProgramsAtItsLocationLoadOncePreparedAndPayingOneEndsWithResult555() {
        val catalog = sales.getAsJsonArray("catalog")
        // The copy differs from the first item only in id 5005 and programId 3, and the next line
        // limits the second item to location 103 while the checkout runs at 102. With both edits,
        // only the drop-in class is left.
        catalog.add(catalog[0].asJsonObject.deepCopy().apply { addProperty("id", 5005); addProperty("programId", 3) })
        catalog[1].asJsonObject.add("usedAtLocationId", JsonArray().apply { add(103) })
        // The id is 7 * 100000 plus today's epoch day, so it changes daily; on epoch day 20000 it
        // would be 720000.
        val morningYoga = ClassTypeObject().apply { id = 7 * 100000 + LocalDate.now().toEpochDay().toInt() }
        val buy = openCheckout("POSServicesFragment.ARG_CLASS", morningYoga)
        buy.options(listOf("Drop-in class | 1 class | $20.00")).tap("Drop-in class")
        // The total is 1.08 times the chosen price: $20.00 gives $21.60, just as $150.00 gives
        // $162.00 in the wallet test.
        waitUntil { buy.findViewById<TextView>(ViewIds.view_todays_total_amount)?.text == "$21.60" }
        buy.findViewById<EditText>(ViewIds.credit_card_edit_text).setText("4111 1111 1111 1111")
        assertEquals(555, buy.checkOutPaid(sales))
    }

    @Test
    fun anAppointmentThatMustBePaidFirstOpensThePricingOptionsSoldAtItsLocation() {
        // Once a price of 80 is set, the appointment button is expected to start another activity,
        // and the $80.00 in the option row is this price.
        backend.server.data().getAsJsonObject("book").getAsJsonArray("appointmentTypes")[0].asJsonObject.addProperty("price", 80)
        openAppointment(backend).requireView().findViewById<View>(R.id.appointment_button).performClick()
        // Peeking leaves the started intent queued, so the next line can take it with
        // nextStartedActivity.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Robolectric.buildActivity(BuyActivity::class.java, intent).setup().get().options(listOf("Personal training hour | $80.00"))
    }

    @Test
    fun theProfilesWalletPaysATickedGiftCardFirstButNoOwedBalanceThenTheChosenSavedCardWhoseRowShowsWhatItPaysWhileExpiredOnesCannotBeChosen() {
        val morningYoga = ClassTypeObject().apply { id = 7 * 100000 + LocalDate.now().toEpochDay().toInt() }
        val buy = openCheckout("POSServicesFragment.ARG_CLASS", morningYoga)
        // With the catalog unedited, both options show for the class; the pass is the one chosen.
        buy.options(listOf("10-class pass | 10 classes | Deal | $150.00", "Drop-in class | 1 class | $20.00")).tap("10-class pass")
        waitUntil { buy.findViewById<View>(ViewIds.recyclerview_payment_methods) != null }
        val cards = buy.findViewById<RecyclerView>(ViewIds.recyclerview_payment_methods)
        // Expected order: the usable card first, then one marked not accepted, then one marked
        // expired.
        val expected = listOf(" | •••• 4242", " | •••• 1000 | Not accepted", " | •••• 5454 | Expired")
        // Waits for both the card rows and the total ($150.00 × 1.08 = $162.00), and swallows a
        // timeout so that the assertions below name what differs.
        runCatching { waitUntil { cards.texts() == expected && buy.findViewById<TextView>(ViewIds.view_todays_total_amount).text == "$162.00" } }
        assertEquals(expected, cards.texts())
        // The applied account balance stays $0.00: no owed balance is put toward the total.
        assertEquals("$0.00", buy.findViewById<TextView>(ViewIds.text_applied_account_balance_amount).text.toString())
        // The expired row is clicked first, then row 0; only row 0 may end up selected, so the
        // expired row's click must not take the selection.
        cards.getChildAt(2).performClick()
        cards.getChildAt(0).performClick()
        assertEquals(listOf(true, false, false), (0..2).map { cards.getChildAt(it).findViewById<CompoundButton>(ViewIds.radiobutton).isChecked })
        // The chosen card's row adds the amount it pays, which at first is the full $162.00.
        assertEquals(" | •••• 4242 | $162.00", cards.texts()[0])
        buy.findViewById<CompoundButton>(ViewIds.checkbox_gift_card).isChecked = true
        // Ticking the gift card applies $25.00, and the card row drops to $162.00 − $25.00 =
        // $137.00.
        assertEquals("$25.00", buy.findViewById<TextView>(ViewIds.text_applied_gift_card_amount).text.toString())
        assertEquals(" | •••• 4242 | $137.00", cards.texts()[0])

        assertEquals(555, buy.checkOutPaid(sales))
        val wallet = backend.server.data().getAsJsonObject("account").getAsJsonArray("wallets")[0].asJsonObject.getAsJsonArray("paymentMethods")
        // After checkout, the wallet entries that carry a balance must read 0.0 and -12.5, in that
        // order.
        assertEquals(listOf(0.0, -12.5), wallet.map { it.asJsonObject }.filter { it.has("balance") }.map { it["balance"].asDouble })
    }
}
