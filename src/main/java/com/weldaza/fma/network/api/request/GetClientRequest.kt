package com.weldaza.fma.network.api.request

import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.GetClientsResponse

/**
 * Looks up the signed-in user's client record at the selected studio's site
 * (`api/sites/<siteId>/clients?userId=..&showConfirmation=..`): GET finds it, POST (when [createAccount]) also creates it.
 */
class GetClientRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<GetClientsResponse>,
    showConfirmation: Boolean,
    createAccount: Boolean
) : GsonRequest<GetClientsResponse>(
    if (createAccount) Method.POST else Method.GET,
    clientsUrl(showConfirmation),
    GetClientsResponse::class.java,
    listener,
    errorListener
) {
    private companion object {
        fun clientsUrl(showConfirmation: Boolean): String {
            val store = CredentialsManager.getInstance(Application.getInstance())
            return AppConfig.environment + "api/sites/" + store.getSiteCredentials()?.siteid +
                "/clients?userId=" + store.getUserId() + "&showConfirmation=" + showConfirmation
        }
    }
}
