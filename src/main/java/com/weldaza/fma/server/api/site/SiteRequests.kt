/*
 * Builds Volley GET requests for the selected site's settings, tabs, client alerts and locations,
 * each parsed by GsonRequest into its response model. Every URL comes from siteUrl, which reads
 * the site id from the application's credentials store when the request is constructed. A request
 * built earlier keeps its URL even if another site is chosen afterwards. ClientAlertsRequest also
 * reads the signed-in client's id at construction; with no client, the id is left empty.
 */
package com.weldaza.fma.server.api.site

import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.ClientAlertsResponse
import com.weldaza.fma.model.LocationSettingsResponse
import com.weldaza.fma.model.LocationsResponse
import com.weldaza.fma.model.MboTabsResponse
import com.weldaza.fma.network.api.request.GsonRequest

/** URL of [path] under the selected studio's site: `api/sites/<siteId>/<path>`. */
private fun siteUrl(path: String): String {
    // The store is read anew on each call, so each request uses the site that is selected when it
    // is constructed.
    val siteId = CredentialsManager.getInstance(Application.getInstance()).getSiteCredentials()?.siteid
    // The environment is joined directly, so it must end with a slash. The path may carry a query
    // string, as "clientalerts?clientId=.." does.
    return AppConfig.environment + "api/sites/" + siteId + "/" + path
}

/** Fetches the site's settings (GET `api/sites/<siteId>/settings`). */
class LocationSettingsRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<LocationSettingsResponse>
) : GsonRequest<LocationSettingsResponse>(
    Method.GET, siteUrl("settings"), LocationSettingsResponse::class.java, listener, errorListener
)

/** Fetches the tabs the site shows (GET `api/sites/<siteId>/mbotabs`). */
class MboTabsRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<MboTabsResponse>
) : GsonRequest<MboTabsResponse>(
    Method.GET, siteUrl("mbotabs"), MboTabsResponse::class.java, listener, errorListener
)

/** Fetches the site's alerts for the current client (GET `api/sites/<siteId>/clientalerts?clientId=..`). */
class ClientAlertsRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<ClientAlertsResponse>
) : GsonRequest<ClientAlertsResponse>(
    Method.GET,
    siteUrl("clientalerts?clientId=" +
        (CredentialsManager.getInstance(Application.getInstance()).getClient()?.id ?: "")),
    ClientAlertsResponse::class.java,
    listener,
    errorListener
)

/** Fetches the site's locations (GET `api/sites/<siteId>/locations`). */
class LocationsRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<LocationsResponse>
) : GsonRequest<LocationsResponse>(
    Method.GET, siteUrl("locations"), LocationsResponse::class.java, listener, errorListener
)
