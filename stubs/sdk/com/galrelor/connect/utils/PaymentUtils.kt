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
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.text.NumberFormat

object PaymentUtils {
    /** How the site takes payments (`sales/sites/<siteId>/paymentconfiguration`). */
    @JvmStatic
    fun getPaymentConfiguration(siteId: Int, listener: Response.Listener<PaymentConfiguration>, errorListener: Response.ErrorListener) {
        ConnectRequest(Request.Method.GET, "sales/sites/$siteId/paymentconfiguration", null, LoginSession.bearer(),
            { ConnectRequest.gson.fromJson(it, PaymentConfiguration::class.java) }, listener, errorListener).send()
    }

    /** The entries of [methods] of the [type] (e.g. "CreditCard"), as a list that may be sorted. */
    @JvmStatic
    fun filterByType(methods: List<PaymentMethod>, type: String): MutableList<PaymentMethod> = methods.filterTo(ArrayList()) { it.type == type }

    /** Whether the site takes [method]: 0 yes, 1 no as it has expired, 3 no as the site does not accept its card type. */
    @JvmStatic
    fun getAcceptanceStatus(config: PaymentConfiguration?, method: PaymentMethod): Int = when {
        config != null && method.cardType != null && config.acceptedCardTypes.none { it.equals(method.cardType, true) } -> 3
        method.isExpired -> 1
        else -> 0
    }

    /** Orders the methods that the site takes before the others, then by their last four digits. */
    @JvmStatic
    fun getComparator(config: PaymentConfiguration?): Comparator<PaymentMethod> =
        compareBy<PaymentMethod> { getAcceptanceStatus(config, it) != 0 }.thenBy { it.cardLastFour }

    @JvmStatic
    fun getCurrencyFormat(): NumberFormat = NumberFormat.getCurrencyInstance()

    @JvmStatic
    fun getCardType(method: PaymentMethod): String? = method.cardType

    /** A card icon, faded when [disabled]. */
    @JvmStatic
    fun getCardIcon(cardType: String?, context: Context, disabled: Boolean, large: Boolean): Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_agenda)?.mutate()?.apply { alpha = if (disabled) 97 else 255 }

    /** The package in the cart, if any. */
    @JvmStatic
    fun getCartPackage(cart: Cart?): CartPackage? = cart?.cartPackage

    /**
     * Pays the cart with [payments] (`sales/sites/<siteId>/cart/payments`); [callback] hears whether the payment
     * was taken (false when it was declined or failed).
     */
    @JvmStatic
    fun checkoutCart(cart: Cart, payments: Map<PaymentMethod, BigDecimal>, siteId: Int, callback: TaskCallback<Boolean>) {
        val form = payments.entries.associate { (method, amount) -> "${method.type}:${method.uniqueIdentifier}" to amount.toPlainString() }
        ConnectRequest(Request.Method.POST, "sales/sites/$siteId/cart/payments", form, LoginSession.bearer(), { it },
            { callback.onTaskComplete(true) }, { callback.onTaskComplete(false) }).send()
    }
}
