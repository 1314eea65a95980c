package com.weldaza.fma.pos

import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod

/** What a checkout knows of the payments: the site's configuration, the client's saved payment methods and the selection. */
class PosCache(val paymentConfiguration: PaymentConfiguration) {
    val paymentMethods: List<PaymentMethod> get() = paymentConfiguration.paymentMethods
    val paymentSelection = PaymentSelection()
}
