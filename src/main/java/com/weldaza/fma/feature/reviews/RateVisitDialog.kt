/*
 * Loads one visit by the id in its arguments and lets the user rate and review it. The view starts
 * with Delete hidden and Submit disabled. The name and staff line are filled, and Submit is
 * enabled, only once the visit request answers, so Submit cannot post before the visit is known.
 * Submit sends the stars and text for the studio's location and dismisses the dialog on success. A
 * failure of either request shows the error dialog and leaves this one open.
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
import com.galrelor.domain.ProgramType
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.mapping.toReviewType
import com.weldaza.fma.network.api.request.GetScheduleVisitRequest
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.mpowerfitnessstudio.R

/** Rates a visit of the user: shows the visit, and Submit saves the rating and review at the studio's location. */
class RateVisitDialog : DialogFragment(R.layout.dialog_review_details) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.dialog_review_delete_button).isVisible = false
        val submit = view.findViewById<View>(R.id.dialog_review_submit_button)
        submit.isEnabled = false
        // One listener serves both the visit load and the rating post, so both show their failures
        // the same way.
        val onError = Response.ErrorListener { DialogHelper(requireContext()).showError(it) }
        GetScheduleVisitRequest(requireArguments().getLong(ARG_VISIT), { answer ->
            val visit = answer.visit!!.toDomain(ProgramType.fromString(answer.programType).toReviewType().id)
            view.findViewById<TextView>(R.id.dialog_review_name).text = visit.name
            view.findViewById<TextView>(R.id.dialog_review_staff).text = visit.subtitle
            submit.isEnabled = true
            submit.setOnClickListener {
                // The rating bar and text are read when Submit is clicked, so edits made after the
                // visit loaded are what gets sent; toInt drops any fraction, so 3.5 stars is sent
                // as 3.
                ReviewsService.getInstance().getRatingService().addRating(
                    visit.id, visit.name, visit.visitType, CredentialsManager.getInstance(requireContext()).locationId,
                    view.findViewById<RatingBar>(R.id.dialog_review_rating).rating.toInt(),
                    view.findViewById<EditText>(R.id.dialog_review_text).text.toString(), { dismiss() }, onError
                )
            }
        }, onError).execute()
    }

    companion object {
        private const val ARG_VISIT = "visitId"

        /**
         * Callers create the dialog here so that the visit id is in the arguments, where
         * onViewCreated reads it through requireArguments.
         */
        @JvmStatic
        fun newInstance(visitId: Long) = RateVisitDialog().apply { arguments = bundleOf(ARG_VISIT to visitId) }
    }
}
