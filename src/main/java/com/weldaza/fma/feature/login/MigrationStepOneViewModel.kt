/*
 * Backs the first migration step by exposing a country list and checking the name and country
 * fields.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.model.AccountField
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import com.weldaza.fma.feature.login.params.GetCountriesParams

internal class MigrationStepOneViewModel(
        getCountries: GetWorldRegions,
        private val validate: FieldValidationMapper
) : ViewModel() {

    /**
     * getCountries is invoked while the view model is constructed, so the request is set up once
     * per view model. asLiveData runs its collection in viewModelScope's coroutine context.
     */
    internal val countries = getCountries(GetCountriesParams()).composeWithResult().asLiveData(viewModelScope.coroutineContext)

    /**
     * Errors from all three checks are appended in first-name, last-name, country order, and an
     * empty list means every field passed. country may be null and is handed to the validator
     * unchanged.
     */
    internal fun validate(firstName: String, lastName: String, country: String?) : List<ValidationError> {
        val errors = mutableListOf<ValidationError>()
        errors.addAll(validate(AccountField.FirstName(firstName)))
        errors.addAll(validate(AccountField.LastName(lastName)))
        errors.addAll(validate(AccountField.Country(country)))
        return errors
    }
}
