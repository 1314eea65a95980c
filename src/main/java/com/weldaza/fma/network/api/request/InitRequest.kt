package com.weldaza.fma.network.api.request

import android.net.Uri
import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.model.InitResponse

/** Fetches a site's studios (by default the brand site's) and the start status (GET `api/init?siteId=<site>`). */
class InitRequest(
    environment: String,
    listener: Response.Listener<InitResponse>,
    errorListener: Response.ErrorListener,
    siteId: String = AppConfig.getSiteId()
) : GsonRequest<InitResponse>(
    Method.GET,
    environment + "api/init?siteId=" + Uri.encode(siteId),
    InitResponse::class.java,
    listener,
    errorListener
)
