package com.weldaza.fma.pos

import com.galrelor.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/** The payment methods chosen for a cart, each with the amount that it pays. */
class PaymentSelection {
    private val amounts = LinkedHashMap<PaymentMethod, BigDecimal>()

    val selectedMethods: List<PaymentMethod> get() = amounts.keys.toList()

    fun select(method: PaymentMethod, amount: BigDecimal) {
        amounts[method] = amount
    }

    fun deselect(method: PaymentMethod) {
        amounts.remove(method)
    }

    fun getAmount(method: PaymentMethod): BigDecimal? = amounts[method]
}
