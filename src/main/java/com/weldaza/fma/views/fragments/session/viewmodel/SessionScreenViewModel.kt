package com.weldaza.fma.views.fragments.session.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.navigation.domain.interactor.clientstate.PickerState
import com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStateResult
import com.weldaza.fma.feature.navigation.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.interactor.FavoriteLocations
import com.weldaza.fma.feature.navigation.interactor.SwitchLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The quick studio picker's state: loads the studios to show, switches to a chosen studio and keeps starred studios
 * as favourites.
 */
class SessionScreenViewModel(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val switchLocation: SwitchLocation,
    private val favoriteLocations: FavoriteLocations
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val locations = MutableLiveData<FunctionalResult<PickerState>>()

    /** Loads the studios to show into [locations]. */
    fun loadLocations() {
        // loading is set false on both success and failure, because any exception becomes an error
        // result rather than ending the coroutine.
        viewModelScope.launch {
            loading.value = true
            locations.value = try {
                // Only the flow's first value is used; anything emitted after it is ignored.
                FunctionalResult.success(getQuickPickerLocations(Unit).first())
            } catch (e: Exception) {
                FunctionalResult.error(e)
            }
            loading.value = false
        }
    }

    /** Switches to [location]; the answer tells where the user stands at that studio. */
    fun selectLocation(location: GymDomain): LiveData<FunctionalResult<ClientStateResult>> = liveData {
        // loading is shared with loadLocations, so whichever call finishes first sets it false.
        loading.value = true
        emit(
            try {
                FunctionalResult.success(switchLocation(location).first())
            } catch (e: Exception) {
                FunctionalResult.error(e)
            }
        )
        loading.value = false
    }

    /** Keeps [location] as a favourite when [starred], else drops it. */
    fun setStarred(location: GymDomain, starred: Boolean) {
        // Nothing is reported back. The work is cancelled if the view model is cleared first.
        viewModelScope.launch { favoriteLocations.setStarred(location, starred) }
    }
}
