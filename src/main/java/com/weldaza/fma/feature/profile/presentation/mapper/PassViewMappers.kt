/*
 * Turns a contract into the text for an active or inactive pass row. Dates use the short date
 * style, and the text depends on whether the pass is unlimited.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.ActivePassItem
import com.weldaza.fma.feature.profile.presentation.InactivePassItem
import com.weldaza.fma.shared.domain.ContractDomain
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.connect.utils.date.DateUtilFactory
import java.text.DateFormat

fun ContractDomain.toActivePassView(context: Context): ActivePassItem {
    val dateUtil = DateUtilFactory.forStyle(DateFormat.SHORT)
    // Unlimited passes show a fixed label, while limited ones fill the resource with remaining and
    // limit, e.g. 3 and 10.
    val item = if (isUnlimited) {
        context.getString(R.string.pos_unlimited_series)
    } else {
        context.getString(
            R.string.profile_myaccount_item_remaining,
            remaining.toString(),
            limit.toString(),
        )
    }
    // The expiry line is added for both unlimited and limited passes.
    val expireDateString = context.getString(
        R.string.profile_myaccount_item_expires,
        dateUtil.format(expirationDate),
    )

    return ActivePassItem(name, expireDateString, item)
}

fun ContractDomain.toInactivePassView(context: Context): InactivePassItem {
    val dateUtil = DateUtilFactory.forStyle(DateFormat.SHORT)
    // An inactive unlimited pass shows its expiry date instead of a count, and a limited one shows
    // its used count against its limit.
    val item = if (isUnlimited) {
        context.getString(R.string.passes_expired, dateUtil.format(expirationDate))
    } else {
        context.getString(R.string.profile_myaccount_item_used, usedCount.toString(), limit.toString())
    }
    return InactivePassItem(name, item)
}
