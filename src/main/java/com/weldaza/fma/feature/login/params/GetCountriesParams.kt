package com.weldaza.fma.feature.login.params

/** How the country list is read: from what was loaded before when [cache] is set. */
class GetCountriesParams(private val cache: Boolean = true) {
    fun useCache(): Boolean = cache
}
