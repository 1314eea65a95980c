/*
 * Holds the profile's user fields, all nullable; the names and avatar URL are read through
 * accessor methods.
 */
package com.weldaza.fma.core.model

/**
 * The signed-in user as the profile shows it.
 */
class UserItem(
    private val firstName: String?,
    private val lastName: String?,
    private val avatarUrl: String? = null,
    val email: String? = null,
    val mainPhone: String? = null,
    val middleName: String? = null,
    val emergencyPhone: String? = null,
    val homeLocationId: Int? = null,
    val workPhone: String? = null,
    val address: String? = null,
    val zipCode: String? = null,
    val emergencyContact: String? = null,
    val emergencyRelationship: String? = null,
    val emergencyEmail: String? = null
) {
    /**
     * A missing first or last name reads as an empty string, so views need no null check.
     */
    fun firstName(): String = firstName.orEmpty()

    fun lastName(): String = lastName.orEmpty()

    /**
     * Unlike the names, the avatar URL stays null when missing.
     */
    fun avatarUrl(): String? = avatarUrl
}
