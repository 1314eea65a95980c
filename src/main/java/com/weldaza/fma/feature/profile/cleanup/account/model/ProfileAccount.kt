package com.weldaza.fma.feature.profile.cleanup.account.model

/** The signed-in client's name, email and picture as the profile header shows them. */
class ProfileAccount(
    val firstName: String,
    val lastName: String,
    val email: String,
    private val avatarUrl: String? = null
) {
    fun avatarUrl(): String? = avatarUrl
}
