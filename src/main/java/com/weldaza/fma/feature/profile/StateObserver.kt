/*
 * Validates the state input again with an empty callback whenever the observed list of state
 * suggestions changes.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.Observer
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.databinding.EditProfileBinding
import com.weldaza.fma.widget.performValidation

internal class StateObserver(
    private val binding: EditProfileBinding
) : Observer<List<AutoCompleteAdapter.AutoCompleteItem<StateProvince>>?> {
    /**
     * The new list is ignored, even when it is null; only the change event triggers validation.
     */
    override fun onChanged(stateEntries: List<AutoCompleteAdapter.AutoCompleteItem<StateProvince>>?) {
        binding.stateInput.performValidation {}
    }
}
