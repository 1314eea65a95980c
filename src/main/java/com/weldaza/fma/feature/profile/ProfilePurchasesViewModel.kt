package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.cleanup.GetPurchaseHistoryUseCase
import com.weldaza.fma.feature.profile.presentation.ProfileItemSource
import kotlinx.coroutines.launch

/** The Profile tab's Purchases page: the client's purchase history, or null when it could not be loaded. */
class ProfilePurchasesViewModel(private val getPurchaseHistory: GetPurchaseHistoryUseCase) : ViewModel() {
    private val mutablePurchases = MutableLiveData<List<ProfileItemSource.Detail>?>()
    val purchases: LiveData<List<ProfileItemSource.Detail>?> = mutablePurchases

    fun load() {
        viewModelScope.launch { mutablePurchases.value = runCatching { getPurchaseHistory() }.getOrNull() }
    }
}
