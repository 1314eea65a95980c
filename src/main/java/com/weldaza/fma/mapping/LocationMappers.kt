package com.weldaza.fma.mapping

import com.weldaza.fma.base.domain.Country
import com.weldaza.fma.core.data.remote.model.RemoteCountry

fun RemoteCountry.toDomain() = Country(
    id = id,
    name = name.orEmpty(),
    code = code.orEmpty(),
    abbreviation = abbreviation
)

fun List<RemoteCountry>.toDomain(): List<Country> = map { it.toDomain() }
