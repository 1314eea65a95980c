package com.weldaza.fma.data

import android.content.Context

/** The selected studio's clock: its time zone, from the studio data. */
class GymManager private constructor(private val credentials: CredentialsManager) {
    fun getTimeZoneId(): String = credentials.timeZone

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = GymManager(CredentialsManager.getInstance(context))
    }
}
