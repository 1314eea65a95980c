/*
 * Shows a review from its arguments and lets the signed-in user change or delete the review when
 * it is theirs. Ownership is decided once, when the view is built, by comparing the review's user
 * id with the stored user id. It sets whether the rating bar and text can be edited and whether
 * Submit and Delete show. Each action calls the rating service; on success it hands a result to
 * the parent fragment manager and dismisses. On failure the error dialog shows and this dialog
 * stays open.
 */
package com.weldaza.fma.feature.reviews

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.connect.session.auth.services.remote.ReviewsService
import com.android.volley.Response
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.reviews.presentation.model.ReviewDialogResult
import com.weldaza.fma.mapping2.toDomain
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.fma.shared.domain.Review
import com.weldaza.mpowerfitnessstudio.R

/**
 * A review in full. The signed-in user's own review can be edited and saved, or deleted; the result goes to the
 * parent as "review.details.dialog.request" with a [ReviewDialogResult].
 */
class ReviewDetailsDialog : DialogFragment(R.layout.dialog_review_details) {

    /**
     * Reads the review from the arguments each time it is used; onViewCreated copies it into a
     * local once.
     */
    private val review get() = requireArguments().getSerializable(ARG_REVIEW) as Review

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val review = review
        val own = review.user.id == CredentialsManager.getInstance(requireContext()).userId
        val ratingBar = view.findViewById<RatingBar>(R.id.dialog_review_rating)
        val text = view.findViewById<EditText>(R.id.dialog_review_text)
        view.findViewById<TextView>(R.id.dialog_review_name).text = review.visitName
        view.findViewById<TextView>(R.id.dialog_review_staff).text = review.staff.name
        ratingBar.rating = review.rating.toFloat()
        // An indicator rating bar cannot be changed by touch, so the stars of other users' reviews
        // are read-only.
        ratingBar.setIsIndicator(!own)
        text.setText(review.reviewText)
        text.isEnabled = own
        val submit = view.findViewById<View>(R.id.dialog_review_submit_button)
        val delete = view.findViewById<View>(R.id.dialog_review_delete_button)
        submit.isVisible = own
        delete.isVisible = own
        val ratings = ReviewsService.getInstance().getRatingService()
        val onError = Response.ErrorListener { DialogHelper(requireContext()).showError(it) }
        submit.setOnClickListener {
            // The saved result carries the review as the service answered it, mapped to the domain
            // type, not the values typed on screen.
            ratings.updateRating(review.id, ratingBar.rating.toInt(), text.text.toString(),
                { saved -> finish(ReviewDialogResult.ReviewSavedResult(saved.toDomain())) }, onError)
        }
        delete.setOnClickListener {
            // The deleted result carries the review that was passed in, because the delete
            // callback's answer is not used.
            ratings.deleteRating(review.id, { finish(ReviewDialogResult.ReviewDeletedResult(review)) }, onError)
        }
    }

    /**
     * The parent gets the result only through a listener for REQUEST_KEY on the parent fragment
     * manager; the bundle holds the result under RESULT_KEY.
     */
    private fun finish(result: ReviewDialogResult) {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to result))
        dismiss()
    }

    companion object {
        private const val ARG_REVIEW = "review"
        private const val REQUEST_KEY = "review.details.dialog.request"
        private const val RESULT_KEY = "review.details.dialog.result"

        @JvmStatic
        fun newInstance(review: Review) = ReviewDetailsDialog().apply { arguments = bundleOf(ARG_REVIEW to review) }
    }
}
