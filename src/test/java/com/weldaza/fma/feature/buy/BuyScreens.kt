package com.weldaza.fma.feature.buy

import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.ViewIds
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.waitUntil
import com.weldaza.mpowerfitnessstudio.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app with [studio] stored, opens home's Buy tab and answers its screen. */
fun openBuyTab(studio: String): BottomNavigationActivity {
    // This skips the splash's one-time screen so start-up goes straight on to home.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true).apply()
    // The studio is stored before the splash runs, so start-up loads this one.
    CredentialsManager.getInstance(RuntimeEnvironment.getApplication()).setSelectedGymId(studio)
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
    // Waiting for the loaded settings means the Buy tab opens with the studio's settings in place.
    waitUntil { CredentialsManager.getInstance(RuntimeEnvironment.getApplication()).gymSettings != null }
    home.findViewById<BottomNavigationView>(ViewIds.bottom_navigation).selectedItemId = R.id.buy_nav
    // Idling the main looper runs the tab switch's pending work before home is returned.
    shadowOf(android.os.Looper.getMainLooper()).idle()
    return home
}

/** Opens the Buy tab's category [name] as a tap does, and answers its catalog list. */
fun BottomNavigationActivity.openCategory(name: String): RecyclerView {
    waitUntil { findViewById<RecyclerView>(ViewIds.categoryList)?.texts()?.contains(name) == true }
    val list = findViewById<RecyclerView>(ViewIds.categoryList)
    (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == name }.performClick()
    // The category tap starts BuyActivity; it is built from that started intent.
    val buy = Robolectric.buildActivity(BuyActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
    return buy.findViewById(ViewIds.list)
}

/** The visible texts of each row that the list shows, joined by " | ". */
fun RecyclerView.texts(height: Int = 4000): List<String> {
    // Without a measure and layout pass the RecyclerView binds no rows. The height limits how many
    // rows get laid out.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
    return (0 until childCount).map { getChildAt(it).visibleTexts().joinToString(" | ") }
}

/**
 * Hidden views and their subtrees are skipped. Texts come out depth-first in child order.
 */
fun View.visibleTexts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).visibleTexts() }
    else -> emptyList()
}

/** Taps the catalog row whose texts start with [name]. */
fun RecyclerView.tap(name: String) {
    // The " |" suffix makes name match the row's whole first text, not just a prefix of a longer
    // name.
    waitUntil { texts().any { it.startsWith("$name |") } }
    // Indices line up with getChildAt, because texts maps the children in order.
    getChildAt(texts().indexOfFirst { it.startsWith("$name |") }).performClick()
}

/** Lets the card processor take the payment, checks out and waits until the checkout closes; answers its result code. */
fun BuyActivity.checkOutPaid(sales: com.google.gson.JsonObject): Int {
    // The processor must be set before the click; without it the card is declined (see the
    // declined-card test).
    sales.addProperty("cardProcessor", "paid")
    findViewById<View>(ViewIds.button_checkout).performClick()
    waitUntil { isFinishing }
    return shadowOf(this).resultCode
}
