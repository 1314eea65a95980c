/*
 * Maps a liability release to its domain form; hasText is false when the text is null, empty or
 * only whitespace, and text falls back to empty.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.shared.domain.LiabilityReleaseDomain
import com.galrelor.domain.LiabilityRelease

internal fun LiabilityRelease.toDomain(): LiabilityReleaseDomain {
    return LiabilityReleaseDomain(
        requireInConsumerMode = isRequireInConsumerMode,
        hasText = !text.isNullOrBlank(),
        text = text.orEmpty()
    )
}
