/*
 * Turns a cached payment detail into a PaymentMethodDetail, passing the stored expiryDate value to
 * the java.util.Date constructor.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.cache.entities.CachePaymentDetail
import com.weldaza.fma.shared.domain.PaymentMethodDetail
import java.util.Date

fun CachePaymentDetail.toDomain() = PaymentMethodDetail(
    id = id,
    expiryDate = Date(expiryDate),
    isDefault = isDefault
)
