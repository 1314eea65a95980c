package com.weldaza.fma.feature.authentication

import android.net.Uri
import com.weldaza.fma.common.domain.account.AccountRepository

/** Gives the forgotten-password page of the identity server. */
class GetForgotPasswordUri(private val accountRepository: AccountRepository) {
    /**
     * The repository decides the page's address.
     */
    operator fun invoke(): Uri = accountRepository.forgotPasswordUri()
}
