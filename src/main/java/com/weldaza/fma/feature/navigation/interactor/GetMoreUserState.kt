/*
 * Works out the account state for the More screen and emits it once. An unauthenticated user maps
 * straight to Unauthenticated. For an authenticated user, the profile flow is collected through
 * UserStateMapper, and only the first mapped state is kept.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.core.model.UserItem
import com.weldaza.fma.feature.navigation.domain.interactor.Navigation.AccountState
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.feature.profile.cleanup.ProfileService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetMoreUserState(
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: AuthenticationStateInteractor,
    private val getUserInformation: ProfileService,
    private val getClientId: GetClientId
) : UseCase<Unit, AccountState> {

    override fun invoke(params: Unit): Flow<AccountState> = flow {
        val accountState = when (getUserLoginStatus()) {
            AuthenticationState.UNAUTHENTICATED -> AccountState.Unauthenticated
            // If the profile flow fails, the state falls back to Unauthenticated. first() stops
            // collecting after one state, and it throws if the profile flow completes without
            // emitting.
            AuthenticationState.AUTHENTICATED ->
                flow<AccountState> { getUserInformation().collect(UserStateMapper(this)) }
                    .catch { emit(AccountState.Unauthenticated) }
                    .first()
        }
        emit(accountState)
    }

    // Turns each user item into an authenticated account state, with the client id unless the id card is hidden.
    private inner class UserStateMapper(private val collector: FlowCollector<AccountState>) :
        FlowCollector<UserItem> {
        /**
         * getClientId can still return null here, which gives an authenticated state with no id
         * even when the id card is not hidden.
         */
        override suspend fun emit(value: UserItem) {
            collector.emit(
                AccountState.Authenticated(
                    value,
                    if (getGymSettings().hideIdCard) null else getClientId()
                )
            )
        }
    }
}
