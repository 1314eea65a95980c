package com.weldaza.fma.common.domain.account

import android.content.Context
import android.net.ConnectivityManager

/** Whether the phone has a working network connection, for the calls that need one. */
class NetworkMonitor(private val context: Context) {
    /**
     * activeNetworkInfo is deprecated. A missing service or no active network counts as not
     * connected.
     */
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
