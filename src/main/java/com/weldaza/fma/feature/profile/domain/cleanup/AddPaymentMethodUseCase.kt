/*
 * Passes the payment method straight to the payment repository and returns the saved wallet entry
 * it answers with.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.shared.domain.SavedPaymentMethod

/** Saves a card in the client's wallet. */
class AddPaymentMethodUseCase(private val repository: PaymentRepository) {
    /**
     * Nothing is caught here, so whatever the repository throws reaches the caller.
     */
    suspend operator fun invoke(method: PaymentMethod): SavedPaymentMethod = repository.addPaymentMethod(method)
}
