/*
 * Exposes category loading to the buy screen: fetchCategories collects the category flow into two
 * LiveData fields, loading and categories, while location mode and login status are read on
 * demand. Observers should watch both fields, because a fetch first posts loading true and then
 * posts loading false together with either a success or an error result.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.feature.buy.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.buy.domain.interactor.model.CategoriesParams
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class BuyViewModel(
    private val getUserLoginStatus: AuthenticationStateInteractor,
    private val getLocationMode: GetLocationMode,
    private val getCategoriesWithContracts: GetCategoriesWithContracts,
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _categories = MutableLiveData<FunctionalResult<List<PosCategoryState>>>()
    val categories: LiveData<FunctionalResult<List<PosCategoryState>>> = _categories

    /**
     * Each call starts its own collection in viewModelScope, so it ends when the ViewModel is
     * cleared, and forceRefresh is passed through in CategoriesParams.
     */
    fun fetchCategories(forceRefresh: Boolean = false) {
        getCategoriesWithContracts(CategoriesParams(forceRefresh))
            .onStart { _loading.postValue(true) }
            .catch {
                _loading.postValue(false)
                _categories.postValue(FunctionalResult.error(it))
            }
            .onEach {
                _loading.postValue(false)
                _categories.postValue(FunctionalResult.success(it))
            }
            .launchIn(viewModelScope)
    }

    fun getLocationModeLiveData(): LiveData<Boolean> {
        // Emits the inverse of the location mode's flag
        return getLocationMode().map { !it.isAllowed() }.asLiveData()
    }

    fun isLoggedIn(): Boolean {
        return getUserLoginStatus.isAuthenticated
    }
}
