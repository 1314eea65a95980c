/*
 * Builds the ordered list of More tab entries and emits it once, reading login state, gym settings
 * and gym info a single time when collection starts. Entries are appended in the order of the
 * blocks below, so the id card comes first and logout last. Location mode and the master location
 * id are read with first(), so only their current value counts.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.feature.navigation.domain.interactor.Navigation.NavigationAction
import com.weldaza.fma.feature.navigation.domain.interactor.request.MasterLocationRequest
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor
import com.weldaza.fma.feature.profile.cleanup.GetGymSettings
import com.weldaza.fma.feature.profile.cleanup.GetGymInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetMoreTabItems(
    private val getGymSettings: GetGymSettings,
    private val getGymInfo: GetGymInfo,
    private val getLocationMode: GetLocationMode,
    private val getClientId: GetClientId,
    private val getUserLoginStatus: AuthenticationStateInteractor,
    private val getMasterLocationId: GetMasterLocationId
) : UseCase<Unit, List<NavigationAction>> {

    override fun invoke(params: Unit): Flow<List<NavigationAction>> = flow {
        val isUserAuthenticated = getUserLoginStatus() == AuthenticationState.AUTHENTICATED
        val gymSettings = getGymSettings()
        val info = getGymInfo()
        val options = mutableListOf<NavigationAction>()

        if (isUserAuthenticated && !gymSettings.hideIdCard) {
            // A null client id skips the id card; run builds the action and let adds it only when
            // it is non-null.
            getClientId()?.run {
                val barCode = gymSettings.barcodeType
                // When the location mode allows it, the card carries no contact title; otherwise
                // the gym's contact title is passed as well.
                if (getLocationMode().first().isAllowed()) {
                    NavigationAction.IdCard(this, barCode)
                } else {
                    NavigationAction.IdCard(this, barCode, info.contact.title)
                }
            }?.let(options::add)
        }

        if (!isUserAuthenticated) {
            options.add(NavigationAction.Login)
        }

        if (gymSettings.enableWhatshotTab) {
            options.addAll(info.promosGroups.map(NavigationAction::PromoGroup))
        }

        if (isUserAuthenticated && gymSettings.isPerkvilleEnabled) {
            options.add(NavigationAction.Perkville)
        }

        if (!gymSettings.disableReviewsTab) {
            // Reviews is added only when the master location id for this site and location is
            // positive; zero or a negative id hides it even when the tab is enabled.
            if (getMasterLocationId(MasterLocationRequest(info.siteId, info.siteLocationId)).first() > 0) {
                options.add(NavigationAction.Reviews)
            }
        }

        // Schedule, Store and Support are added for every user, after any optional entries and
        // before Logout.
        options.add(NavigationAction.Schedule)
        options.add(NavigationAction.Store)
        options.add(NavigationAction.Support)

        if (isUserAuthenticated) {
            options.add(NavigationAction.Logout)
        }
        
        emit(options)
    }
}
