/*
 * Maps possibly absent gym settings to the buy-services tab state, where null settings disable the
 * tab.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.BuyServicesTabState
import com.weldaza.fma.model.GymSettings

fun GymSettings?.toBuyServicesTab(): BuyServicesTabState {
    val enableBuyServicesTab = this?.enableBuyServicesTab ?: false
    return BuyServicesTabState(enableBuyServicesTab)
}
