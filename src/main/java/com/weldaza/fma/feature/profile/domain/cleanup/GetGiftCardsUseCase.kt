package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.shared.domain.PaymentMethod2

/** The client's gift cards. */
class GetGiftCardsUseCase(private val repository: PaymentRepository) {
    suspend operator fun invoke(): List<PaymentMethod2.GiftCard> = repository.paymentMethods().filterIsInstance<PaymentMethod2.GiftCard>()
}
