/*
 * Handles a pick from the referral suggestion list: the adapter item at the chosen position goes
 * to the view model, then focus moves downward.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.functional.AutoCompleteAdapter

public class ReferredBySuggestionClickHandler(
    private val autoCompleteAdapter: AutoCompleteAdapter<ReferralType>,
    private val fragment: EditProfileFragment
) : Function2<AutoCompleteTextView, Int, Unit> {
    override operator fun invoke(autoCompleteTextView: AutoCompleteTextView, position: Int) {
        // If getItem returns null for the position, selectReferredBy receives null.
        fragment.viewModel.selectReferredBy(autoCompleteAdapter.getItem(position)?.item)

        // Move focus to the next field below.
        autoCompleteTextView.focusSearch(View.FOCUS_DOWN)?.requestFocus()
    }
}
