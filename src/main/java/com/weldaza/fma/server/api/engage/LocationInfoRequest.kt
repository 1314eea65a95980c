/*
 * Fetches a studio's info as a Volley GsonRequest and passes the parsed GymInfo first to the
 * credentials store and then to the caller's listener.
 */
package com.weldaza.fma.server.api.engage

import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.GymInfo
import com.weldaza.fma.network.api.request.GsonRequest

/** Fetches a studio's engage info (GET `api/gyms/<id>/info`) and keeps it in [store] before telling [listener]. */
class LocationInfoRequest(
    gymId: String,
    private val store: CredentialsManager,
    listener: Response.Listener<GymInfo>,
    errorListener: Response.ErrorListener
) : GsonRequest<GymInfo>(
    Method.GET,
    AppConfig.environment + "api/gyms/" + gymId + "/info",
    GymInfo::class.java,
    listener,
    errorListener
) {
    override fun deliverResponse(response: GymInfo) {
        // The store is written before super delivers, so code run by the listener already finds
        // the new gym info in the store.
        store.setGymInfo(response)
        super.deliverResponse(response)
    }
}
