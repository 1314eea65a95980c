/*
 * Handles a pick from the country suggestion list: the adapter item at the chosen position goes to
 * the view model, then focus moves downward.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.functional.AutoCompleteAdapter

public class CountrySuggestionClickHandler(
    private val autoCompleteAdapter: AutoCompleteAdapter<Country>,
    private val fragment: EditProfileFragment
) : Function2<AutoCompleteTextView, Int, Unit> {
    override operator fun invoke(autoCompleteTextView: AutoCompleteTextView, position: Int) {
        // If getItem returns null for the position, selectCountry receives null.
        fragment.viewModel.selectCountry(autoCompleteAdapter.getItem(position)?.item)

        // Move focus to the next field below.
        autoCompleteTextView.focusSearch(View.FOCUS_DOWN)?.requestFocus()
    }
}
