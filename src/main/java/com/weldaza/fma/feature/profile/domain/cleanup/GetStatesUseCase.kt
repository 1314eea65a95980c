/*
 * Builds the states URL from the configured environment base and the country's code, fetches a
 * JSON array of states with a Volley GET and returns it as a list.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.android.volley.Request
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.network.api.request.awaitRequest

/** The states or provinces of a country (`api/countries/<code>/states`). */
class GetStatesUseCase {
    /**
     * The parts are joined by plain concatenation, so the base must end with a slash; for code
     * "CA" the path ends in api/countries/CA/states.
     */
    suspend operator fun invoke(country: Country): List<StateProvince> =
        awaitRequest { listener, errorListener ->
            GsonRequest(
                Request.Method.GET, AppConfig.environment + "api/countries/" + country.code + "/states",
                Array<StateProvince>::class.java, listener, errorListener
            )
        }.toList()
}
