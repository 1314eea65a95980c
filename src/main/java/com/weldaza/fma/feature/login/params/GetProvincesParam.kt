/*
 * Holds a Country and a forceRefresh flag that defaults to false.
 */
package com.weldaza.fma.feature.login.params

import com.weldaza.fma.core.domain.Country

data class GetProvincesParam(
    val country: Country,
    val forceRefresh: Boolean = false
)
