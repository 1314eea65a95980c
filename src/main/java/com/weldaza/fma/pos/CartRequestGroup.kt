package com.weldaza.fma.pos

import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.galrelor.android.util.tasks.requests.CancellableRequest

/** Collects the cart requests of one change and tells [callback] once all of them have answered. */
class CartRequestGroup(private val callback: CartRequestCallback) {

    /** Told the cart after the last request, and the errors that the requests met (none when all succeeded). */
    interface CartRequestCallback {
        fun onCartRequestsFinished(cart: Cart?, errors: List<VolleyError>)
    }

    /**
     * Requests added but not yet answered.
     */
    private var pending = 0
    private var cart: Cart? = null
    private val errors = mutableListOf<VolleyError>()

    fun addRequest(request: CancellableRequest<Cart>) {
        // Only counted; the request itself is not kept. Every request must be added before any
        // answer arrives, or the count reaches zero early.
        pending++
    }

    val responseListener = Response.Listener<Cart> {
        // The last successful answer wins. The callback gets null when every request failed.
        cart = it
        finishOne()
    }

    val errorListener = Response.ErrorListener {
        errors.add(it)
        finishOne()
    }

    private fun finishOne() {
        if (--pending == 0) callback.onCartRequestsFinished(cart, errors.toList())
    }
}
