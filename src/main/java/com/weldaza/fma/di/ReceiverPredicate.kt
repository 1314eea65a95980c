package com.weldaza.fma.di

import com.weldaza.fma.core.domain.ItemStatus

internal object ReceiverPredicate : (ItemStatus) -> Boolean {
    fun isActive(instance: ItemStatus) = instance.isEmailRequired()
    override fun invoke(instance: ItemStatus): Boolean = isActive(instance)
}
