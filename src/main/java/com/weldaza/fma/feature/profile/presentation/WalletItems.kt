package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.fma.shared.domain.SavedPaymentMethod
import java.util.Date

/** The account balance row: its label, amount and the amount's colour. */
data class AccountBalancePresentation(val balanceLabel: String, val balance: String, @ColorInt val balanceColor: Int)

/** A card row of the wallet. */
data class CardPresentation(
    @DrawableRes val icon: Int,
    val label: String,
    val mask: String,
    val maskedNumber: String,
    val subtitle: String,
    val expirationDate: String,
    val isExpired: Boolean,
    val isAccountCard: Boolean
)

/** A purchase history row. */
data class ProfileHistoryItem(val title: String, val date: String, val cardNumber: String)


/** What a profile list row is made from. */
sealed class ProfileItemSource {
    /** An empty list whose action reads [actionText]. */
    class ProfileEmptySource(@StringRes private val text: Int) : ProfileItemSource() {
        /**
         * A string resource id, not text; the caller resolves it.
         */
        @StringRes
        fun actionText() = text
    }

    /** The wallet without cards. */
    object ProfileWalletEmptySource : ProfileItemSource()

    /** A payment method of the wallet. */
    data class Method(val paymentMethod: SavedPaymentMethod) : ProfileItemSource()

    /** A purchase: its title, date and the card it was paid with. */
    data class Detail(val id: String, val type: String, val name: String, val date: Date = Date(0), val cardNumber: String = "") :
        ProfileItemSource() {
        /**
         * title() is name; id and type are not part of the row text. Without a date, the Date(0)
         * default is the epoch instant, and cardNumber defaults to empty.
         */
        fun title() = name
        fun date() = date
        fun cardNumber() = cardNumber
    }
}
