/*
 * Exposes ItemStatus.isPending() as a reusable (ItemStatus) -> Boolean filter.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.model.ItemStatus

object IsPendingPredicate : (ItemStatus) -> Boolean {
    override fun invoke(status: ItemStatus): Boolean {
        return status.isPending()
    }
}
