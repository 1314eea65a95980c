/*
 * Decides whether the schedule tooltip is shown. Only an authenticated user whose
 * isScheduleFtuShown flag is still false gets SHOW; every other case gives HIDE.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.core.domain.invoke
import com.weldaza.fma.core.domain.TooltipVisibility
import com.weldaza.fma.ftu.api.FtuStatus
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.cleanup.AuthenticationStateInteractor

class GetTooltipVisibility(
    private val getUserLoginStatus: AuthenticationStateInteractor,
    private val tooltipStorage: FtuStatus
) : ActionHandler<Unit, TooltipVisibility> {

    /**
     * The result is computed synchronously on each call, so it follows the stored flag as it is at
     * that moment.
     */
    override fun invoke(params: Unit): TooltipVisibility =
        when (getUserLoginStatus()) {
            AuthenticationState.AUTHENTICATED -> {
                if (tooltipStorage.isScheduleFtuShown) TooltipVisibility.HIDE else TooltipVisibility.SHOW
            }
            AuthenticationState.UNAUTHENTICATED -> TooltipVisibility.HIDE
        }
}
