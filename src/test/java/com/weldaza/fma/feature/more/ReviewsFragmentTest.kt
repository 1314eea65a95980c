/*
 * Robolectric tests open the reviews screen from the More tab against the data served by the
 * StubBackend rule, and read what shows from the RecyclerView's laid-out children. Each test waits
 * for a first page of 15 items. It then scrolls to the end or opens a review's details dialog.
 * Signing in before the screen opens makes the first row the user's own. One test points
 * AppConfig.environment at an unanswered path and sets it back before the retry. endSession runs
 * after every test.
 */
package com.weldaza.fma.feature.more

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.StubBackend
import com.weldaza.fma.ViewIds
import com.weldaza.fma.endSession
import com.weldaza.fma.feature.reviews.ReviewDetailsDialog
import com.weldaza.fma.signIn
import com.weldaza.fma.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import android.app.ProgressDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.fma.config.AppConfig
import com.weldaza.mpowerfitnessstudio.R

/** The studio's reviews from the More tab: pages of 15 until a short page, and the user's own review edited or deleted. */
@RunWith(RobolectricTestRunner::class)
class ReviewsFragmentTest {
    /**
     * The rule's server holds the JSON data, which tests change before opening the screen, as the
     * location test does.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * Ends the session after each test so that a signed-in user does not carry into the next one.
     */
    @After
    fun end() = endSession()

    private fun openReviews(): Fragment = openMoreTab("Reviews").open("Reviews", ViewIds.reviewsFragment)

    /**
     * The list is looked up each time through requireView, so it throws if the fragment has no
     * view yet.
     */
    private val Fragment.list get() = requireView().findViewById<RecyclerView>(android.R.id.list)

    /** The shown rows' rater names and review texts. */
    private fun Fragment.rows(): List<String> = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(ViewIds.rating_row_rater_name) != null }
            .map { it.findViewById<TextView>(ViewIds.rating_row_rater_name).text.toString() + ": " + it.findViewById<TextView>(ViewIds.rating_row_review_text).text }

    /**
     * Clicks a laid-out child, not an adapter position, and waits until the dialog fragment tagged
     * "ReviewDetailsDialog" exists and has a view; the !! below cannot fail once that wait has
     * passed.
     */
    private fun Fragment.openReview(position: Int): View {
        list.getChildAt(position).performClick()
        waitUntil { (childFragmentManager.findFragmentByTag("ReviewDetailsDialog") as? ReviewDetailsDialog)?.view != null }
        return childFragmentManager.findFragmentByTag("ReviewDetailsDialog")!!.requireView()
    }

    @Test
    fun reviewsLoadFifteenAPageAndStopAfterAShortPage() {
        val reviews = openReviews()
        // Both conditions are needed because a count of 15 alone does not mean that any row
        // holding a rater name has been laid out yet.
        waitUntil { reviews.list.adapter?.itemCount == 15 && reviews.rows().isNotEmpty() }
        assertEquals("Jane Doe: Calm and well paced.", reviews.rows().first())
        // Scrolling far past the end brings the last row into view and asks for the next page; the
        // stub has one more review, so the count goes from 15 to 16, a short page.
        reviews.list.scrollBy(0, 100_000)
        waitUntil { reviews.list.adapter?.itemCount == 16 }
        // Scrolling back a little and then down again reaches the end a second time; the count
        // staying at 16, checked with no wait, shows that no page follows a short one.
        reviews.list.scrollBy(0, -100)
        reviews.list.scrollBy(0, 100_000)
        assertEquals("no page after a short one", 16, reviews.list.adapter!!.itemCount)
    }

    @Test
    fun aFailedPageIsAskedForAgainOnTheNextScroll() {
        val reviews = openReviews()
        waitUntil { reviews.list.adapter?.itemCount == 15 && reviews.rows().isNotEmpty() }
        // the next page's request goes to a path that the back-end does not answer
        AppConfig.environment = backend.server.baseUrl() + "missing/"
        reviews.list.scrollBy(0, 100_000)
        // The failed page shows an alert dialog, which must be dismissed before scrolling again.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // The base URL is set back so that the retried request reaches paths the stub answers.
        AppConfig.environment = backend.server.baseUrl()
        reviews.list.scrollBy(0, -100)
        reviews.list.scrollBy(0, 100_000)
        // The 16th item (index 15) must have the review row layout as its view type, so the retry
        // added a real review and not some other kind of row.
        waitUntil { reviews.list.adapter?.run { itemCount == 16 && getItemViewType(15) == R.layout.row_review } == true }
    }

    @Test
    fun aStudioWithoutAChosenLocationStopsLoading() {
        // Studio 102 gets a siteLocationId of -1 before the screen opens.
        backend.server.data().getAsJsonArray("gyms").map { it.asJsonObject }.first { it["id"].asString == "102" }.addProperty("siteLocationId", -1)
        val reviews = openReviews()
        // Loading has stopped once no progress dialog shows; the refresh spinner must also be off,
        // not left turning.
        waitUntil { !ShadowDialog.getShownDialogs().any { it.isShowing && it is ProgressDialog } }
        assertFalse(reviews.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).isRefreshing)
    }

    @Test
    fun ownReviewIsEditedAndTheListShowsTheChange() {
        signIn()
        val reviews = openReviews()
        waitUntil { reviews.list.adapter?.itemCount == 15 && reviews.rows().isNotEmpty() }
        // When signed in, the user's own row is labelled "Your review" instead of the rater's
        // name.
        assertEquals("Your review: Calm and well paced.", reviews.rows().first())
        val dialog = reviews.openReview(0)
        dialog.findViewById<RatingBar>(ViewIds.dialog_review_rating).rating = 2f
        dialog.findViewById<EditText>(ViewIds.dialog_review_text).setText("Too slow for me.")
        dialog.findViewById<View>(ViewIds.dialog_review_submit_button).performClick()
        // The list is redrawn with the edited text, and the row's rating bar then holds the new
        // rating of 2.
        waitUntil { reviews.rows().first() == "Your review: Too slow for me." }
        assertEquals(2f, reviews.list.getChildAt(0).findViewById<RatingBar>(ViewIds.rating_row_rating_bar).rating)
    }

    @Test
    fun ownReviewIsDeletedAndOthersCannotBeChanged() {
        signIn()
        val reviews = openReviews()
        waitUntil { reviews.list.adapter?.itemCount == 15 && reviews.rows().isNotEmpty() }
        // Row 1 belongs to another rater, so its dialog hides submit and delete and disables the
        // text.
        val other = reviews.openReview(1)
        assertEquals(View.GONE, other.findViewById<View>(ViewIds.dialog_review_submit_button).visibility)
        assertEquals(View.GONE, other.findViewById<View>(ViewIds.dialog_review_delete_button).visibility)
        assertFalse(other.findViewById<EditText>(ViewIds.dialog_review_text).isEnabled)
        (reviews.childFragmentManager.findFragmentByTag("ReviewDetailsDialog") as ReviewDetailsDialog).dismiss()
        waitUntil { reviews.childFragmentManager.findFragmentByTag("ReviewDetailsDialog") == null }
        reviews.openReview(0).findViewById<View>(ViewIds.dialog_review_delete_button).performClick()
        // Deleting the user's review drops the count from 15 to 14.
        waitUntil { reviews.list.adapter?.itemCount == 14 }
        assertFalse(reviews.rows().any { it.startsWith("Your review") })
    }
}
