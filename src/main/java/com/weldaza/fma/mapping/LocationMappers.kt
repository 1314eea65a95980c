/*
 * Maps remote countries to domain Country values, turning a null name or code into an empty
 * string.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.data.remote.model.RemoteCountry

fun RemoteCountry.toDomain() = Country(
    name = name.orEmpty(),
    code = code.orEmpty()
)

fun List<RemoteCountry>.toDomain(): List<Country> = map { it.toDomain() }
