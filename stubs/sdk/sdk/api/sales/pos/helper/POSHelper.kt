// Stand-in for the maker's sales SDK (not served by any registry): its point-of-sale calls, sent to the studio
// back-end's `sales/` API over the connect SDK's request plumbing.
package sdk.api.sales.pos.helper

import android.net.Uri
import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse

/** The point-of-sale calls of one site: catalog searches. */
object POSHelper {

    /** Searches the site's catalog with [filters] and answers the page [skip], [take] of the feed it makes. */
    @JvmStatic
    fun searchCatalogFeed(
        siteId: Int, filters: ODataFilters, orderBy: ODataOrderBy?, skip: Int, take: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener
    ) {
        val path = "sales/sites/$siteId/catalog?filter=" + Uri.encode(filters.toString()) + "&skip=$skip&take=$take"
        send(Request.Method.GET, path, CatalogFeedResponse::class.java, listener, errorListener)
    }

    private fun <T> send(method: Int, path: String, type: Class<T>, listener: Response.Listener<T>?, errorListener: Response.ErrorListener?) {
        ConnectRequest(method, path, null, LoginSession.bearer(), { ConnectRequest.gson.fromJson(it, type) }, listener, errorListener).send()
    }
}
