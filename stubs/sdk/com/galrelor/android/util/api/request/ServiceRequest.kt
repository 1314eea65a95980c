// Stand-in for the maker's util SDK (not served by any registry): a service call in flight.
package com.galrelor.android.util.api.request

import com.android.volley.Request

/** A service call that its caller may cancel; its answer then reaches no listener. */
class ServiceRequest<T>(private val request: Request<*>) {
    fun cancel() = request.cancel()
}
