package com.weldaza.fma.server.api.request

import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GetClientsResponse
import com.weldaza.fma.network.api.request.GsonRequest

/** Reads client [clientId] at site [siteId] (`api/sites/<siteId>/clients/<clientId>`). */
class GetClientRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<GetClientsResponse>,
    clientId: String,
    siteId: Int
) : GsonRequest<Client>(
    Method.GET, AppConfig.environment + "api/sites/$siteId/clients/$clientId", Client::class.java,
    Response.Listener { listener.onResponse(GetClientsResponse(listOf(it))) }, errorListener
)
