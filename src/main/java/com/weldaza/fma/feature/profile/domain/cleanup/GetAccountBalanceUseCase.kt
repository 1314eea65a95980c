package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.shared.domain.SavedPaymentMethod
import java.math.BigDecimal

/** The client's account balance at the studio (zero without an account). */
class GetAccountBalanceUseCase(private val repository: PaymentRepository) {
    /**
     * Takes the first account balance card; without one the balance is zero, not an error.
     */
    suspend operator fun invoke(): BigDecimal =
        repository.paymentMethods().filterIsInstance<SavedPaymentMethod.AccountBalanceCard>().firstOrNull()?.balance ?: BigDecimal.ZERO
}
