/*
 * Lets the checkout screen clear cached passes by running the purge interactor in viewModelScope
 * without blocking the caller.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.cleanup.PurgePassesInteractor
import kotlinx.coroutines.launch

internal class PosCheckoutViewModel(private val purgePasses: PurgePassesInteractor) : ViewModel() {

    fun purgeCachedPasses() {
        viewModelScope.launch {
            purgePasses()
        }
    }
}
