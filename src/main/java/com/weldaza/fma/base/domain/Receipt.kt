package com.weldaza.fma.base.domain

/** The receipt of a payment, read at [url]. */
data class Receipt(val paymentId: String, val url: String)
