package com.weldaza.fma.common.domain.account

import android.net.Uri
import com.weldaza.fma.config.AppConfig

/** The identity server's account pages. */
class AccountRepository {
    /** The page where a user resets a forgotten password. */
    fun forgotPasswordUri(): Uri = Uri.parse(AppConfig.environment + "connect/account/forgot-password")
}
