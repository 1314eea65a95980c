/*
 * Wraps ItemStatus.isEmailRequired as an (ItemStatus) -> Boolean value, so it can be passed where
 * a predicate is expected.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.domain.ItemStatus

internal object IsEmailRequiredPredicate : (ItemStatus) -> Boolean {
    fun isEmailRequired(instance: ItemStatus) = instance.isEmailRequired()
    override fun invoke(instance: ItemStatus): Boolean = isEmailRequired(instance)
}
