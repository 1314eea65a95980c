/*
 * Builds display names and initials for users and packs them into profile details. Each name part
 * is trimmed, so missing or padded parts leave no stray spaces.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.model.UserItem
import com.weldaza.fma.feature.profile.presentation.ProfileDetailsPresentation
import com.weldaza.fma.util.extension.text.initialCapital
import com.galrelor.domain.User

/**
 * Null names become empty. For example, firstname null and lastname " Lee " gives "Lee", because
 * the outer trim drops the leading space.
 */
internal fun User.fullName() =
    "${firstname?.trim().orEmpty()} ${lastname?.trim().orEmpty()}".trim()

internal fun UserItem.fullName() = "${firstName().trim()} ${lastName().trim()}".trim()

/**
 * Joins initialCapital of each trimmed name with no separator between them.
 */
internal fun UserItem.initials(): String =
    "${firstName().trim().initialCapital()}${lastName().trim().initialCapital()}"

fun UserItem.toPresentation() = ProfileDetailsPresentation(
    initials = initials(),
    label = fullName(),
    avatarUrl = avatarUrl()
)
