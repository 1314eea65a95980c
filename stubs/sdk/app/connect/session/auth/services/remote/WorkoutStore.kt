// Stands in for the maker's connect SDK store app.connect.session.auth.services.remote.WorkoutStore (not served by any
// registry). The one WorkoutStore: shared.core.data.services.locations.store.WorkoutStore forwards here.
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.domain.Location
import com.galrelor.domain.UserSite
import com.galrelor.domain.WorldRegionCountry

/** The signed-in user's sites (read from the connect API) and the site locations already loaded, by site. */
class WorkoutStore private constructor() {
    private val locationsBySite = mutableMapOf<Int, List<Location>>()

    /** Reads the sites linked to the signed-in user (`connect/users/me/sites`). */
    fun getUserSites(listener: Response.Listener<List<UserSite>>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "connect/users/me/sites", null, LoginSession.bearer(),
            { ConnectRequest.gson.fromJson(it, Array<UserSite>::class.java).toList() }, listener, errorListener).send()
    }

    /** Lists the countries that an address may be in (`sales/countries`). */
    fun getRegionCountries(listener: Response.Listener<List<WorldRegionCountry>>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "sales/countries", null, LoginSession.bearer(),
            { ConnectRequest.gson.fromJson(it, Array<WorldRegionCountry>::class.java).toList() }, listener, errorListener).send()
    }

    fun hasLocations(siteId: Int): Boolean = locationsBySite.containsKey(siteId)

    /** Keeps the locations, replacing what was kept for their sites. */
    fun addLocations(locations: List<Location>) {
        locationsBySite.putAll(locations.groupBy { it.siteId })
    }

    fun getLocations(siteId: Int): List<Location> = locationsBySite[siteId].orEmpty()

    fun getLocation(siteId: Int, locationId: Int): Location? = getLocations(siteId).firstOrNull { it.id == locationId }

    companion object {
        private val instance = WorkoutStore()

        @JvmStatic
        fun getInstance(): WorkoutStore = instance

        /** The id of the country marked as the default, or 0. */
        @JvmStatic
        fun getDefaultRegionId(countries: List<WorldRegionCountry>): Int = countries.firstOrNull { it.isDefault }?.id ?: 0
    }
}
