/*
 * Splash view model that turns an event id into a profile schedule link and hands the launch
 * bundle, as strings, to the owner id updater.
 */
package com.weldaza.fma.feature.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.weldaza.fma.f.d.deeplink.DeepLinkFactory
import com.weldaza.fma.feature.splash.domain.usecase.OwnerIdUpdater

class SplashViewModel(
    private val deepLinkRepository: DeepLinkFactory,
    private val processOwnerId: OwnerIdUpdater
) : ViewModel() {
    fun resolveDeepLink(eventId: Long): Uri = deepLinkRepository.profileScheduleUri(eventId)
    /**
     * A null bundle value becomes the string "null".
     */
    fun storeArgs(bundleArgs: Bundle) = processOwnerId.updateOwnerId(
        bundleArgs.keySet().associate { it to bundleArgs[it].toString() }
    )
}
