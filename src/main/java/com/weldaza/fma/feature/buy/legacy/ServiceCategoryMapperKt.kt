/*
 * Converts a point-of-sale category state into the legacy ServiceCategory model. The autopay
 * category carries no fields, so it gets a fixed id, a localized name and the OTHER program type.
 */
package com.weldaza.fma.feature.buy.legacy

import android.content.Context
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.core.domain.PosCategoryState.PosAutopayCategory
import com.weldaza.fma.core.domain.PosCategoryState.PosCategoryItem
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.domain.ProgramType

fun PosCategoryState.toLegacy(context: Context): ServiceCategory {
    // Autopay is matched by equality rather than by a type check.
    return when (this) {
        is PosCategoryItem -> ServiceCategory(
            id.toInt(),
            name,
            programType.name,
            true
        )
        // The autopay category has a fixed id
        PosAutopayCategory -> ServiceCategory(
            42096,
            context.getString(R.string.pos_autopay_category),
            ProgramType.OTHER.name,
            true
        )
    }
}
