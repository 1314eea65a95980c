package com.weldaza.fma.network.api.request

import android.net.Uri
import com.android.volley.Response
import com.weldaza.fma.model.CheckUserResult

/**
 * Asks the back-end (GET `api/checkuser?version=..&partnerApiKey=..`) whether the partner user is enabled and whether
 * this app version must or may be updated; the answer carries the global settings.
 */
class CheckUserRequest(
    environment: String,
    version: String,
    partnerApiKey: String,
    listener: Response.Listener<CheckUserResult>,
    errorListener: Response.ErrorListener
) : GsonRequest<CheckUserResult>(
    Method.GET,
    environment + "api/checkuser?version=" + Uri.encode(version) + "&partnerApiKey=" + Uri.encode(partnerApiKey),
    CheckUserResult::class.java,
    listener,
    errorListener
)
