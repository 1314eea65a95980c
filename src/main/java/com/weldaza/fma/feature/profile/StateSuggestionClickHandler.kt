/*
 * Handles a pick from the state suggestion list: the adapter item at the chosen position goes to
 * the view model, then focus moves downward.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.functional.AutoCompleteAdapter

public class StateSuggestionClickHandler(
    private val autoCompleteAdapter: AutoCompleteAdapter<StateProvince>,
    private val fragment: EditProfileFragment
) : Function2<AutoCompleteTextView, Int, Unit> {
    override operator fun invoke(autoCompleteTextView: AutoCompleteTextView, position: Int) {
        // If getItem returns null for the position, selectState receives null.
        fragment.viewModel.selectState(autoCompleteAdapter.getItem(position)?.item)

        // Move focus to the next field below.
        autoCompleteTextView.focusSearch(View.FOCUS_DOWN)?.requestFocus()
    }
}
