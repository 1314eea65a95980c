package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.shared.domain.SavedPaymentMethod

/** The client's wallet: saved cards, gift cards and account balance. */
class GetPaymentMethodsUseCase(private val repository: PaymentRepository) {
    /**
     * Every kind of method together, in the repository's order.
     */
    suspend operator fun invoke(): List<SavedPaymentMethod> = repository.paymentMethods()
}
