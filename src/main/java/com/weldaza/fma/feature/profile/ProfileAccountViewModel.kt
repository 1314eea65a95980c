package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.cleanup.GetPaymentMethodsUseCase
import com.weldaza.fma.shared.domain.SavedPaymentMethod
import kotlinx.coroutines.launch

/** The Profile tab's Wallet page: the client's payment methods, or null when they could not be loaded. */
class ProfileAccountViewModel(private val getPaymentMethods: GetPaymentMethodsUseCase) : ViewModel() {
    private val mutableWallet = MutableLiveData<List<SavedPaymentMethod>?>()
    val wallet: LiveData<List<SavedPaymentMethod>?> = mutableWallet

    fun load() {
        // Any failure, cancellation included, leaves null, which the Wallet page skips. Each load
        // replaces the previous list.
        viewModelScope.launch { mutableWallet.value = runCatching { getPaymentMethods() }.getOrNull() }
    }
}
