/*
 * Opens each screen the More tab offers and checks what it shows. Every test starts the app with
 * openMoreTab and uses open to tap a menu row and wait for its destination. Some tests first
 * change gym 102's settings in the backend data so that the app reads the new value when it loads.
 * endSession runs after every test.
 */
package com.weldaza.fma.feature.more

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.buy.CategoriesFragment
import com.weldaza.fma.views.fragments.PromoDetailFragment
import com.weldaza.fma.waitUntil
import com.weldaza.fma.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.weldaza.mpowerfitnessstudio.R

/** The More tab's own screens: the ID card, the promos and the studio's contact details. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    @get:Rule
    val backend = StubBackend()

    @After
    fun end() = endSession()

    @Test
    fun idCardDrawsTheClientIdInTheStudiosBarcodeFormat() {
        // The barcode type is set before signIn so that the app reads it when it loads the gym
        // settings.
        backend.server.data().getAsJsonArray("gyms").map { it.asJsonObject }.first { it["id"].asString == "102" }
            .getAsJsonObject("settings").addProperty("barcodeType", "code128")
        signIn()
        val card = openMoreTab("Mpower Fitness Austin").open("Mpower Fitness Austin", ViewIds.profileMemberCardFragment)
        assertEquals("Mpower Fitness Austin", card.text(ViewIds.barcode_title))
        assertEquals("100015", card.text(ViewIds.member_card_id))
        // The drawn bitmap is decoded with ZXing. This proves the image really encodes the client
        // id as CODE_128, not just that some image is shown.
        val bitmap = (card.requireView().findViewById<ImageView>(ViewIds.member_card_barcode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // getPixels fills the array with ARGB ints, which is the format RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("100015", read.text)
        assertEquals(BarcodeFormat.CODE_128, read.barcodeFormat)
    }

    @Test
    fun supportShowsTheStudiosContactsEachOpeningItsIntent() {
        // This screen opens without signing in.
        val contact = openMoreTab("Support").open("Support", ViewIds.contactFragment)
        assertEquals("Mpower Fitness Austin", contact.text(ViewIds.contact_title))
        val rows = contact.requireView().findViewById<LinearLayout>(ViewIds.contact_info).children.map { it as TextView }.toList()
        assertEquals(
            listOf("+1 512 555 0102", "austin@example.com", "200 Congress Ave, Austin, TX 78701", "https://austin.example.com"),
            rows.map { it.text.toString() }
        )
        // Each row's intent is read right after its click, so opened stays in the same order as
        // the rows.
        val opened = rows.map {
            it.performClick()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW), opened.map { it.action })
        // The tel URI percent-encodes the plus sign and the spaces. The postal address goes into
        // the q parameter of a geo:0,0 URI, with its commas and spaces encoded.
        assertEquals(
            listOf("tel:%2B1%20512%20555%200102", "mailto:austin@example.com",
                "geo:0,0?q=200%20Congress%20Ave%2C%20Austin%2C%20TX%2078701", "https://austin.example.com"),
            opened.map { it.dataString }
        )
    }

    @Test
    fun storeOpensTheBuyTabsCategories() {
        // The Store row reuses the buy tab's categories screen.
        assertEquals(CategoriesFragment::class, openMoreTab("Store").open("Store", ViewIds.categoriesFragment)::class)
    }

    @Test
    fun promosShowTheGroupsPromosOnePageEachWithPreviousAndNext() {
        backend.server.data().getAsJsonArray("gyms").map { it.asJsonObject }.first { it["id"].asString == "102" }
            .getAsJsonObject("settings").addProperty("enableWhatshotTab", true)
        val promos = openMoreTab("What's hot").open("What's hot", ViewIds.whatsHotFragment)
        val pager = promos.requireView().findViewById<ViewPager>(ViewIds.pager)
        // Both pages must be in the adapter and a promo must be resumed before the first page's
        // caption is read.
        waitUntil { pager.adapter?.count == 2 && promos.shownPromo() != null }
        assertEquals("Bring a friend\n\nYour friend's first class is free.", promos.shownPromo())
        val menu = promos.requireView().findViewById<Toolbar>(ViewIds.appToolbar).menu
        // performIdentifierAction returns false while the action is not handled yet, so waitUntil
        // keeps trying until the tap takes effect.
        waitUntil { menu.performIdentifierAction(ViewIds.action_next, 0) }
        waitUntil { promos.shownPromo()?.startsWith("Summer pass") == true }
        waitUntil { menu.performIdentifierAction(ViewIds.action_prev, 0) }
        waitUntil { promos.shownPromo()?.startsWith("Bring a friend") == true }
    }

    @Test
    fun promosWithoutAGroupSayTheDataCouldNotBeRead() {
        val home = openMoreTab("Support")
        // The test goes to the promos screen directly because its menu row is not enabled. With
        // the gym data as loaded, the screen shows the server data error dialog.
        Navigation.findNavController(home, ViewIds.nav_host_fragment).navigate(ViewIds.whatsHotFragment)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(home.getString(R.string.server_data_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    /**
     * The pager keeps nearby pages' fragments alive, so the visible page is the one resumed
     * PromoDetailFragment. The result is null while no page, or more than one page, is resumed.
     */
    private fun Fragment.shownPromo(): String? =
        childFragmentManager.fragments.filterIsInstance<PromoDetailFragment>().singleOrNull { it.isResumed }?.text(ViewIds.promo_caption)
}
