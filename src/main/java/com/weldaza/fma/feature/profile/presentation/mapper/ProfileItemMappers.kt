/*
 * Turns profile item sources into view items. The two empty-state variants resolve their texts
 * from Android string resources through the given Context. A detail source becomes a history row
 * with a short-style date and a card number formatted by CardNumberFormatter. Each function reads
 * only its receiver and its arguments.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.CardNumberFormatter
import com.weldaza.fma.feature.profile.presentation.EmptyStateAction
import com.weldaza.fma.feature.profile.presentation.EmptyStateItem
import com.weldaza.fma.feature.profile.presentation.ProfileHistoryItem
import com.weldaza.fma.feature.profile.presentation.ProfileItemSource
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.connect.utils.time.FastDateFormat
import java.text.DateFormat

/**
 * The action text comes from the source's own string resource. Title and message stay empty, so
 * only the action carries text.
 */
fun ProfileItemSource.ProfileEmptySource.toProfileEmptyViewItem(context: Context): EmptyStateItem {
    val actionText = context.getString(this.actionText())
    val action = EmptyStateAction.ProfileEmptyAction(actionText)
    return EmptyStateItem(
        title = "",
        message = "",
        action = action
    )
}

/**
 * The date is formatted in the DateFormat.SHORT style. The title passes through unchanged.
 */
fun ProfileItemSource.Detail.toPresentation(): ProfileHistoryItem {
    return ProfileHistoryItem(
        title = this.title(),
        date = FastDateFormat.getDateInstance(DateFormat.SHORT).format(this.date()),
        cardNumber = CardNumberFormatter.format(this.cardNumber())
    )
}

/**
 * The wallet variant ignores the source's data and fills the title, the message and the action
 * from fixed string resources.
 */
fun ProfileItemSource.ProfileWalletEmptySource.toProfileEmptyViewItem(context: Context): EmptyStateItem {
    val emptyStateTitle = context.getString(R.string.profile_wallet_empty_cards_title)
    val emptyStateDescription = context.getString(R.string.profile_wallet_empty_cards_message)
    val actionText = context.getString(R.string.add_a_card_button_text)
    val action = EmptyStateAction.ProfileEmptyAction(actionText)
    return EmptyStateItem(
        title = emptyStateTitle,
        message = emptyStateDescription,
        action = action
    )
}
