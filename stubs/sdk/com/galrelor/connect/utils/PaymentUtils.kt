// Stand-in for the maker's connect SDK (not served by any registry): the payment steps of a checkout.
package com.galrelor.connect.utils

import app.connect.session.auth.ConnectRequest
import app.connect.session.auth.LoginSession
import com.android.volley.Request
import com.android.volley.Response
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.galrelor.android.api.sales.model.pos.packages.CartPackage
import com.galrelor.contracts.interfaces.TaskCallback
import java.math.BigDecimal

object PaymentUtils {
    /** How the site takes payments (`sales/sites/<siteId>/paymentconfiguration`). */
    @JvmStatic
    fun getPaymentConfiguration(siteId: Int, listener: Response.Listener<PaymentConfiguration>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "sales/sites/$siteId/paymentconfiguration", null, LoginSession.bearer(),
            { ConnectRequest.gson.fromJson(it, PaymentConfiguration::class.java) }, listener, errorListener).send()
    }

    /** The package in the cart, if any. */
    @JvmStatic
    fun getCartPackage(cart: Cart?): CartPackage? = cart?.cartPackage

    /**
     * Pays the cart with [payments] (`sales/sites/<siteId>/cart/payments`); [callback] hears whether the payment
     * was taken (false when it was declined or failed).
     */
    @JvmStatic
    fun checkoutCart(cart: Cart, payments: Map<PaymentMethod, BigDecimal>, siteId: Int, callback: TaskCallback<Boolean>) {
        val form = payments.entries.associate { (method, amount) -> "${method.type}:${method.id}" to amount.toPlainString() }
        ConnectRequest(Request.Method.POST, "sales/sites/$siteId/cart/payments", form, LoginSession.bearer(), { it },
            { callback.onTaskComplete(true) }, { callback.onTaskComplete(false) }).send()
    }
}
