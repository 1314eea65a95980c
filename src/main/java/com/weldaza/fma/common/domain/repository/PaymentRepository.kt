/*
 * Reads payment methods once from PaymentDataSource, maps them and keeps them in memory, while
 * adding or removing one goes to the source first and then drops the kept list so that the next
 * read fetches again.
 */
package com.weldaza.fma.common.domain.repository

import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.common.data.remote.PaymentDataSource
import com.weldaza.fma.core.data.cache.CachedPaymentMethodService
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.shared.domain.SavedPaymentMethod

/** The client's payment methods (kept once loaded, until cleared or changed). */
class PaymentRepository(private val source: PaymentDataSource) : CachedPaymentMethodService {
    private var cached: List<SavedPaymentMethod>? = null

    /**
     * Unknown methods are dropped before the list is kept, and an empty list is kept too, since
     * only null makes this fetch.
     */
    suspend fun paymentMethods(): List<SavedPaymentMethod> =
        cached ?: source.fetchPaymentMethods().map { it.toDomain() }.filter { it != SavedPaymentMethod.Unknown }.also { cached = it }

    suspend fun addPaymentMethod(method: PaymentMethod): SavedPaymentMethod =
        source.addPaymentMethod(method).toDomain().also { clearPaymentMethods() }

    suspend fun removePaymentMethod(id: String) {
        source.removePaymentMethod(id)
        clearPaymentMethods()
    }

    override fun clearPaymentMethods() {
        cached = null
    }
}
