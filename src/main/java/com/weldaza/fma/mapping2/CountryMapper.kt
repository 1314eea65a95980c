/*
 * Looks up a country by code within a list, and converts a Country into its cache entity.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CacheCountry
import com.weldaza.fma.core.domain.Country
import java.util.Locale

/**
 * Falls back to the first country when the locale's country code has no match. first() throws on
 * an empty list.
 */
internal fun List<Country>.default(locale: Locale) = this.findByCode(locale.country) ?: first()

internal fun List<Country>.findByCode(code: String?) =
    if (code == null) null else this.firstOrNull { it.code == code }


fun Country.toCache() = CacheCountry(
    id = id,
    name = name,
    code = code,
    states = states
)
