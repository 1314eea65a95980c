package com.weldaza.fma.network.api.request

import android.net.Uri
import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.model.InitResponse

/** Fetches the brand site's studios and the start status (GET `api/init?siteId=<brand site>`). */
class InitRequest(
    environment: String,
    listener: Response.Listener<InitResponse>,
    errorListener: Response.ErrorListener
) : GsonRequest<InitResponse>(
    Method.GET,
    environment + "api/init?siteId=" + Uri.encode(AppConfig.getSiteId()),
    InitResponse::class.java,
    listener,
    errorListener
)
