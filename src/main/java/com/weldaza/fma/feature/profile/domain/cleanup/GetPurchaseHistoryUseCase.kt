/*
 * Sorts the repository's purchases by date, latest first, before mapping each one to a history
 * row. Purchases with equal dates keep the repository's order, because the sort is stable.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.common.domain.repository.PurchaseRepository
import com.weldaza.fma.feature.profile.presentation.ProfileItemSource
import com.weldaza.fma.mapping2.toProfilePaymentMethodItemState

/** The client's purchases, newest first, as purchase history rows. */
class GetPurchaseHistoryUseCase(private val repository: PurchaseRepository) {
    suspend operator fun invoke(): List<ProfileItemSource.Detail> =
        repository.purchases().sortedByDescending { it.date }.map { it.toProfilePaymentMethodItemState() }
}
