/*
 * Converts a sale item into a payment method detail, taking the date from its sale, converting the
 * price through Double, and blanking a missing description or card digits.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.feature.domain.PaymentMethodDetail
import com.weldaza.fma.model.SaleItem
import java.math.BigDecimal

fun SaleItem.toDomain(): PaymentMethodDetail {
    return PaymentMethodDetail(
        description = description ?: "",
        date = sale.saleDateTime,
        totalAmount = BigDecimal.valueOf(price.toDouble()),
        cardNumber = paymentLastFour.orEmpty()
    )
}
