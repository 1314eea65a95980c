/*
 * Maps wallet payment methods to card and balance presentations using Android resources. Each
 * function accepts only specific PaymentMethod subtypes and throws IllegalStateException through
 * error() for any other. The credit-card path pulls four fields out of either supported subtype.
 * It picks the icon and label by card-type string, then works out the expiry from the month and
 * year of the expiration date.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.core.domain.PaymentMethod
import com.weldaza.fma.core.functional.isNegative
import com.weldaza.fma.feature.profile.CardNumberFormatter
import com.weldaza.fma.feature.profile.presentation.AccountBalancePresentation
import com.weldaza.fma.feature.profile.presentation.CardPresentation
import com.weldaza.fma.theme.DrawableUtils
import com.weldaza.mpowerfitnessstudio.R
import com.galrelor.connect.utils.CreditCardUtils
import com.galrelor.connect.utils.time.DateFormatCache
import java.text.NumberFormat
import java.util.Locale

/**
 * Only AccountBalanceCard is accepted. The balance is formatted with the default locale's currency
 * instance. The text colour attribute is chosen by the balance's sign and resolved against the
 * context theme.
 */
fun PaymentMethod.toAccountBalancePresentation(context: Context): AccountBalancePresentation {
    return if (this is PaymentMethod.AccountBalanceCard) {
        AccountBalancePresentation(
            balanceLabel = name,
            balance = NumberFormat.getCurrencyInstance().format(balance),
            balanceColor = DrawableUtils.resolveColorAttribute(
                context,
                if (balance.isNegative()) R.attr.errorTextColor else R.attr.primaryTextColor
            )
        )
    } else {
        error("Incorrect card type")
    }
}

fun PaymentMethod.toCreditCardPresentation(context: Context): CardPresentation {
    val isAccountCard = this is PaymentMethod.Account

    // Both supported subtypes expose the same three card fields. Only Account supplies a subtitle
    // (its description), and CreditCardSummary gets an empty one. Quadruple exists so the when can
    // return all four values for destructuring.
    val (cardType, expirationDate, lastFour, subtitle) = when (this) {
        is PaymentMethod.Account -> Quadruple(
            cardType,
            expirationDate,
            lastFour,
            this.description
        )
        is PaymentMethod.CreditCardSummary -> Quadruple(
            cardType,
            expirationDate,
            lastFour,
            ""
        )
        else -> error("Incorrect card type")
    }

    // Matching is exact and case-sensitive. Any other string, such as "visa", falls back to the
    // generic icon, and the label below does the same.
    val icon = when (cardType) {
        "Visa" -> R.drawable.ic_credit_card_visa
        "AmericanExpress" -> R.drawable.ic_credit_card_amex
        "Discover" -> R.drawable.ic_credit_card_discover
        "MasterCard" -> R.drawable.ic_credit_card_mastercard
        else -> R.drawable.ic_credit_card_generic
    }

    val cardLabel = when (cardType) {
        "Visa" -> R.string.profile_wallet_credit_card_label_visa
        "AmericanExpress" -> R.string.profile_wallet_credit_card_label_amex
        "Discover" -> R.string.profile_wallet_credit_card_label_discover
        "MasterCard" -> R.string.profile_wallet_credit_card_label_mastercard
        else -> R.string.profile_wallet_credit_card_label_generic
    }

    // Month and year are formatted with a fixed US locale, so the expiry check does not depend on
    // the device locale. For March the "M" pattern gives "3", with no leading zero.
    val monthDateFormat = DateFormatCache.getFormatter("M", Locale.US)
    val yearDateFormat = DateFormatCache.getFormatter("yyyy", Locale.US)

    val isExpired = CreditCardUtils.isExpired(monthDateFormat.format(expirationDate), yearDateFormat.format(expirationDate))
    // The expiration text is formatted as MM/yyyy in the default locale. It is passed as the
    // argument to whichever string resource matches the expiry state.
    val expirationLabel = context.getString(
        if (isExpired) {
            R.string.profile_wallet_credit_card_expiration_date_expired
        } else {
            R.string.profile_wallet_credit_card_expiration_date_future
        },
        DateFormatCache.getFormatter("MM/yyyy", Locale.getDefault())
            .format(expirationDate)
    )

    // Credit cards show the last four digits as the mask and leave maskedNumber empty.
    return CardPresentation(
        icon = icon,
        label = context.getString(cardLabel),
        mask = lastFour,
        maskedNumber = "",
        subtitle = subtitle,
        expirationDate = expirationLabel,
        isExpired = isExpired,
        isAccountCard = isAccountCard
    )
}

/**
 * Only GiftCard is accepted. It is shown with a formatted card number, its number prefixed by "#"
 * as subtitle, no expiration, and it is never flagged expired.
 */
fun PaymentMethod.toGiftCardPresentation(context: Context): CardPresentation {
    if (this !is PaymentMethod.GiftCard) {
        error("Incorrect card type")
    }
    return CardPresentation(
        icon = R.drawable.ic_gift_card,
        label = context.getString(R.string.profile_wallet_gift_card_label),
        mask = "",
        maskedNumber = CardNumberFormatter.format(cardNumber),
        subtitle = "#$number",
        expirationDate = "",
        isExpired = false,
        isAccountCard = false
    )
}

/**
 * A private holder used only to destructure the credit-card fields above.
 */
private data class Quadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
