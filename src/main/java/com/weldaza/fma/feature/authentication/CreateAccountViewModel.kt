/*
 * Backs the two-step create-account form with a step value that goes from Step1 to Step2, a
 * country list, local field checks and two server calls. The email checks belong to the first step
 * and the remaining fields to the second. Failures from either server call, or from loading the
 * countries, come back wrapped in Resource.Error instead of being thrown.
 */
package com.weldaza.fma.feature.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.data.Resource
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.feature.authentication.domain.AccountStatus
import com.weldaza.fma.feature.authentication.domain.MigrationRequest
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.validation.CreateAccount
import com.weldaza.fma.feature.authentication.domain.validation.DoesUserExist
import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.ValidateCreateAccount
import com.weldaza.fma.feature.authentication.domain.validation.model.ValidateCreateAccountParam
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import java.util.Locale
import kotlinx.coroutines.launch

/** The create-account form: its step, the countries, the field checks, the email check and the account creation. */
class CreateAccountViewModel(
    private val createAccount: CreateAccount,
    private val accountLookup: DoesUserExist,
    private val validateEmail: EmailValidationMapper,
    private val validateAccount: ValidateCreateAccount,
    getWorldRegions: GetWorldRegions
) : ViewModel() {

    /**
     * Starts at Step1, and only proceedToStepTwo changes it; nothing in this class sets it back.
     */
    private val currentStep = MutableLiveData(CreateAccountStep.Step1)
    val step: LiveData<CreateAccountStep> = currentStep

    /**
     * The liveData block runs once the list first has an active observer and emits a single
     * Success or Error.
     */
    val countries: LiveData<Resource<List<Country>>> = liveData {
        emit(runCatching { getWorldRegions.fetchRegions() }.fold({ Resource.Success(it) }, { Resource.Error(it) }))
    }

    fun proceedToStepTwo() {
        currentStep.value = CreateAccountStep.Step2
    }

    /** The country of the device's region, when the list has it. */
    fun findCountry(countries: List<Country>): Country? = countries.firstOrNull { it.code == Locale.getDefault().country }

    fun validateUsername(email: String): ValidationError? = validateEmail(email)

    fun validateFields(password: String, firstName: String, lastName: String, countryCode: String?): List<ValidationError> =
        validateAccount(ValidateCreateAccountParam(password, firstName, lastName, countryCode))

    /**
     * loading(false) is always called before result, whether the lookup succeeded or threw. A 404
     * arrives as Success(NewUser), and any other HTTP code or exception arrives as Error. Both
     * callbacks run on viewModelScope's main dispatcher.
     */
    fun checkUsername(email: String, loading: (Boolean) -> Unit, result: (Resource<AccountStatus>) -> Unit) {
        viewModelScope.launch {
            loading(true)
            val status = runCatching { accountLookup.checkUsername(email) }
            loading(false)
            result(status.fold({ Resource.Success(it) }, { Resource.Error(it) }))
        }
    }

    /**
     * Each call returns a new LiveData, and the request is sent only once that LiveData is
     * observed.
     */
    fun createAccount(request: MigrationRequest, loading: (Boolean) -> Unit): LiveData<Resource<MigrationRequest>> = liveData {
        loading(true)
        // This one-argument call resolves to the CreateAccount use case's invoke because this
        // two-parameter method does not fit it. Giving loading a default value would make it
        // resolve to this method instead.
        val created = runCatching { createAccount(request) }
        loading(false)
        emit(created.fold({ Resource.Success(it) }, { Resource.Error(it) }))
    }
}
