package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.navigation.domain.interactor.Navigation.AccountState
import com.weldaza.fma.feature.navigation.domain.interactor.Navigation.NavigationAction
import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Loads what the More tab shows: the account header and the menu for the selected studio and the sign-in state.
 */
class MoreViewModel(
    private val getMoreTabItems: GetMoreTabItems,
    private val getMoreUserState: GetMoreUserState
) : ViewModel() {

    private val accountState = MutableLiveData<AccountState>()
    private val menuItems = MutableLiveData<List<NavigationAction>>()

    val account: LiveData<AccountState> = accountState
    val items: LiveData<List<NavigationAction>> = menuItems

    /** Reads the account and the menu again. */
    fun load() {
        // Each call launches anew; loads from onResume and sign-out can overlap, and the last to
        // finish wins.
        viewModelScope.launch {
            // Each value is the first one emitted; the account is set before the menu, and a
            // failure here skips the menu.
            accountState.value = getMoreUserState(Unit).first()
            menuItems.value = getMoreTabItems(Unit).first()
        }
    }
}
