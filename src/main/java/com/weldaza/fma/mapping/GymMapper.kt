/*
 * Converts a gym model to its domain form, widening the three ids to Long and always starting
 * unselected.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.model.Gym
import com.weldaza.fma.core.domain.GymDomain

internal fun Gym.toDomain(): GymDomain {
    return GymDomain(
        id = id.toLong(),
        studio = studio,
        country = country,
        city = city,
        state = state,
        studioId = studioID.toLong(),
        locationId = locationID.toLong(),
        isSelected = false
    )
}
