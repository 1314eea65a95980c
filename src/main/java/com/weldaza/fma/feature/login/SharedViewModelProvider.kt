/*
 * Each time it is invoked, returns the ThirdPartyAuthViewModel that Koin shares across the
 * fragment's host activity, passing along the optional qualifier and parameters.
 */
package com.weldaza.fma.feature.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?

) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        fragment.getSharedViewModel(ThirdPartyAuthViewModel::class, qualifier, parameters)
}
