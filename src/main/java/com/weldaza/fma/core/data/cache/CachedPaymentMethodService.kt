package com.weldaza.fma.core.data.cache

/** Keeps the client's payment methods once loaded; clearing makes the next read fetch them again. */
interface CachedPaymentMethodService {
    fun clearPaymentMethods()
}
