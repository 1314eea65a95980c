package com.weldaza.fma.di

import com.weldaza.fma.core.model.ItemStatus

object IsNoShowPredicate : (ItemStatus) -> Boolean {
    override fun invoke(`t`: ItemStatus): Boolean {
        return `t`.isNoShow()
    }
}
