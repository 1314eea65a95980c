// Stands in for the billing service of the maker's connect SDK (not served by any registry).
package app.connect.session.auth.services.remote

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.api.sales.model.payments.BillingInfoItem

/** The billing information that a payment asks for. */
class BillingService internal constructor() {

    /** Lists the billing info items (`sales/billinginfoitems`). */
    fun getBillingInfoItems(listener: Response.Listener<List<BillingInfoItem>>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "sales/billinginfoitems", null, LoginSession.bearer(),
            { ConnectRequest.gson.fromJson(it, Array<BillingInfoItem>::class.java).toList() }, listener, errorListener).send()
    }
}
