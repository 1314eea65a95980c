/*
 * Each createAuthService call constructs a new AuthorizationService from the stored context and
 * configuration, which defaults to AppAuthConfiguration.DEFAULT; class and method are open for
 * overriding.
 */
package com.weldaza.fma.network

import android.content.Context
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService

open class AppAuthFactory(
    private val context: Context,
    private val configuration: AppAuthConfiguration = AppAuthConfiguration.DEFAULT
) {
    open fun createAuthService(): AuthorizationService = AuthorizationService(context, configuration)
}
