package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.common.domain.repository.PaymentRepository

/** Removes a payment method (by its unique id) from the client's wallet. */
class RemovePaymentMethodUseCase(private val repository: PaymentRepository) {
    suspend operator fun invoke(id: String) = repository.removePaymentMethod(id)
}
