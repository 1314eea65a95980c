package com.weldaza.fma.mapping

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import net.openid.appauth.r

fun r.toDomain() =
    AccessToken(
        b,
        expiresIn(),
        d,
        e,
        a_4
    )

fun r.expiresIn(): Int {
    val currentTimeMillis = System.currentTimeMillis()
    return ((c_3 ?: currentTimeMillis) - currentTimeMillis).toInt()
}
