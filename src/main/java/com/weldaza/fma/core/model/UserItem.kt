package com.weldaza.fma.core.model

/**
 * The signed-in user as the profile shows it.
 */
class UserItem(
    private val firstName: String?,
    private val lastName: String?,
    private val avatarUrl: String? = null
) {
    fun firstName(): String = firstName.orEmpty()

    fun lastName(): String = lastName.orEmpty()

    fun avatarUrl(): String? = avatarUrl
}
