/*
 * Maps a category state to its display model. Items keep their own name, while autopay takes the
 * same localized string resource that toLegacy gives it.
 */
package com.weldaza.fma.feature.buy.presentation.mapper

import android.content.Context
import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.core.domain.PosCategoryState.PosAutopayCategory
import com.weldaza.fma.core.domain.PosCategoryState.PosCategoryItem
import com.weldaza.fma.feature.buy.presentation.ServiceCategoryView
import com.weldaza.mpowerfitnessstudio.R

fun PosCategoryState.toPresentation(context: Context): ServiceCategoryView {
    return when (this) {
        is PosCategoryItem -> ServiceCategoryView(name = name)
        is PosAutopayCategory -> ServiceCategoryView(name = context.getString(R.string.pos_autopay_category))
    }
}
