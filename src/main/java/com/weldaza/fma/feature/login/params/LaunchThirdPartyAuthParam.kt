/*
 * Groups an OpenIdProvider with an AndroidX ActivityResultCaller and ActivityResultRegistry into
 * one value with data-class equality.
 */
package com.weldaza.fma.feature.login.params

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultRegistry
import com.galrelor.connect.utils.OpenIdProvider

data class LaunchThirdPartyAuthParam(
    val provider: OpenIdProvider,
    val resultCaller: ActivityResultCaller,
    val activityResultRegistry: ActivityResultRegistry
)
