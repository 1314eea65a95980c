package com.weldaza.fma.di

import com.weldaza.fma.core.model.ItemStatus

object IsSignedInPredicate : (ItemStatus) -> Boolean {
    override fun invoke(`t`: ItemStatus): Boolean {
        return `t`.isSignedIn()
    }
}
