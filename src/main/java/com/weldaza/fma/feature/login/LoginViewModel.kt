/*
 * Handles the login screen's logic: it validates single fields, submits credentials, sends
 * verification emails, and exposes the forgot-password URI and the global settings. login runs the
 * submit flow on the IO dispatcher and passes each result to handleLogin. handleLogin stores
 * legacy info after an authorization success, then posts the result to loginResults.
 * sendVerificationEmail returns a separate LiveData for each call.
 */
package com.weldaza.fma.feature.login

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.core.functional.SingleEventLiveData
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.authentication.GetForgotPasswordUri
import com.weldaza.fma.feature.location.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.LoginOutcome
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmail
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.params.LoginParam
import com.weldaza.fma.feature.login.params.LoginSubject
import com.weldaza.fma.feature.login.params.RequestVerificationEmailParams
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LoginViewModel(
    private val validateCredentials: ValidateCredentials,
    private val validateSubmitLogin: ValidateSubmitLogin,
    private val requestVerificationEmailSent: RequestVerificationEmail,
    private val storeLegacyInfo: StoreLegacyInfo,
    getWapGlobalSettings: GetWapGlobalSettings,
    private val dispatcherProvider: DispatcherProvider,
    getForgotPasswordUri: GetForgotPasswordUri
) : ViewModel() {

    private val loginResultMutable = SingleEventLiveData<FunctionalResult<LoginOutcome.LoginResult>>()
    /**
     * Read-only view of loginResultMutable, so within this class only handleLogin posts login
     * results.
     */
    val loginResults: LiveData<FunctionalResult<LoginOutcome.LoginResult>> = loginResultMutable

    /**
     * Resolved once when the view model is built, not on each read.
     */
    val forgotPasswordUri: Uri = getForgotPasswordUri.invoke()

    val globalSettings = getWapGlobalSettings.execute()
        .composeWithResult()
        .asLiveData(viewModelScope.coroutineContext)

    fun login(username: String, password: String) {
        viewModelScope.launch {
            // flowOn moves only the upstream work to the IO dispatcher, while collect runs in
            // viewModelScope. Every emission, not just the last, goes through handleLogin, and
            // collection is cancelled with the scope.
            validateSubmitLogin.invoke(LoginParam(username, password))
                .composeWithResult()
                .flowOn(dispatcherProvider.ioDispatcher)
                .collect { handleLogin(it) }
        }
    }

    fun sendVerificationEmail(email: String): LiveData<FunctionalResult<Unit>> {
        // A new LiveData is created for each call, so observers of an earlier call never get this
        // result. The value arrives later, so callers must observe it rather than read it at once.
        val resultLiveData = MutableLiveData<FunctionalResult<Unit>>()
        viewModelScope.launch {
            val result = SuspendComposeResult.invoke {
                requestVerificationEmailSent(RequestVerificationEmailParams(email))
            }
            resultLiveData.postValue(result)
        }
        return resultLiveData
    }

    /**
     * An empty string fills the field that is not being checked, and the subject tells
     * ValidateCredentials which field the call is for. validateUsername mirrors this with an empty
     * password.
     */
    fun validatePassword(password: String) =
        validate(username = "", password, subject = LoginSubject.PASSWORD)

    fun validateUsername(username: String) =
        validate(username, password = "", LoginSubject.USERNAME)

    private fun validate(username: String, password: String, subject: LoginSubject) =
        validateCredentials.invoke(LoginParam(username, password, subject))

    private suspend fun handleLogin(result: FunctionalResult<LoginOutcome.LoginResult>) {
        // Legacy account info is stored only after a successful authorization
        if (result is FunctionalResult.Success
            && result.value == LoginOutcome.LoginResult.AUTHORIZATION_SUCCESS
        ) {
            storeLegacyInfo.invoke()
        }
        // Successes and failures are both posted, and only after any storeLegacyInfo call has
        // returned.
        loginResultMutable.postValue(result)
    }
}
