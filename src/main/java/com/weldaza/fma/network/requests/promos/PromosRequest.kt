package com.weldaza.fma.network.requests.promos

import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.model.Promo
import com.weldaza.fma.network.api.request.GsonRequest

/** Fetches the promos of a studio's group (GET `api/promos?gymId=<id>&groupId=<id>`). */
class PromosRequest(
    gymId: String?,
    groupId: Int,
    listener: Response.Listener<List<Promo>>,
    errorListener: Response.ErrorListener
) : GsonRequest<Array<Promo>>(
    Method.GET,
    AppConfig.environment + "api/promos?gymId=" + gymId + "&groupId=" + groupId,
    Array<Promo>::class.java,
    Response.Listener { listener.onResponse(it.toList()) },
    errorListener
)
