package com.weldaza.fma.feature.video.model.categories.error

/** The client has no pass that allows videos. */
class NoPaymentException(cause: Throwable? = null) : RuntimeException(cause)
