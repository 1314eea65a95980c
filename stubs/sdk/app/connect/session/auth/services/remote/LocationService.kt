// Stands in for the location service of the maker's connect SDK (not served by any registry).
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.domain.Location

/** The connect location API: the locations (studios) of a site. */
class LocationService internal constructor() {

    /** Lists the site's locations (`connect/sites/{siteId}/locations`). */
    fun getLocations(siteId: Int, listener: Response.Listener<Array<Location>>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "connect/sites/$siteId/locations", null, LoginSession.bearer(),
            { ConnectRequest.gson.fromJson(it, Array<Location>::class.java) }, listener, errorListener).send()
    }
}
