package com.weldaza.fma.feature.profile

import androidx.lifecycle.Observer
import com.weldaza.fma.core.domain.ClientVisitDomain
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.databinding.EditProfileBinding
import com.weldaza.fma.ui.common.widget.performValidationAndNotify

internal class StateObserver(
    private val binding: EditProfileBinding
) : Observer<List<AutoCompleteAdapter.Item<ClientVisitDomain>>?> {
    override fun onChanged(stateEntries: List<AutoCompleteAdapter.Item<ClientVisitDomain>>?) {
        binding.stateInput.performValidationAndNotify()
    }
}
