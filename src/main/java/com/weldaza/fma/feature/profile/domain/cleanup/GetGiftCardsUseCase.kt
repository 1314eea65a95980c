/*
 * Reads the whole wallet and keeps only its gift cards.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.common.domain.repository.PaymentRepository
import com.weldaza.fma.shared.domain.SavedPaymentMethod

/** The client's gift cards. */
class GetGiftCardsUseCase(private val repository: PaymentRepository) {
    /**
     * Other entries are dropped and the order is kept; a wallet without gift cards gives an empty
     * list.
     */
    suspend operator fun invoke(): List<SavedPaymentMethod.GiftCard> = repository.paymentMethods().filterIsInstance<SavedPaymentMethod.GiftCard>()
}
