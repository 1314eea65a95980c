package com.weldaza.fma.feature.domain

/** A purchase of the client (the shared domain's). */
typealias PaymentMethodDetail = com.weldaza.fma.shared.domain.PaymentMethodDetail
