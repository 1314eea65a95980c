/*
 * Builds the empty-state card for unavailable passes, with a fixed title and message and a buy
 * action only when the caller allows it.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyStateAction
import com.weldaza.fma.feature.profile.presentation.EmptyStateItem
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.mpowerfitnessstudio.R

fun PassState.Unavailable.toUnavailablePass(
    showBuy: Boolean,
    context: Context
): EmptyStateItem {
    val title = context.getString(R.string.passes_unavailable_title)
    val message = context.getString(R.string.passes_unavailable_message)
    // When showBuy is false the card carries NoAction, so no buy label is read from resources.
    val action = if (showBuy) {
        EmptyStateAction.ProfileEmptyAction(context.getString(R.string.buy))
    } else {
        EmptyStateAction.NoAction
    }
    return EmptyStateItem(title, message, action)
}
