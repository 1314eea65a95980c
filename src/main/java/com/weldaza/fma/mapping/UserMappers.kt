/*
 * Maps a User to a UserItem, turning null first name, last name and profile image URL into empty
 * strings.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.model.UserItem
import com.galrelor.domain.User

fun User.toDomain() = UserItem(
    firstName = firstname.orEmpty(),
    lastName = lastname.orEmpty(),
    avatarUrl = profileImageUrl.orEmpty() // TODO How is image used?
)
