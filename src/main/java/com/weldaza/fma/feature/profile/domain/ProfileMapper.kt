package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileFields
import com.weldaza.fma.model.Client

/** Turns a client record into the profile form's fields. */
class ProfileMapper {
    fun map(client: Client): ProfileFields = client.toProfileFields()
}
