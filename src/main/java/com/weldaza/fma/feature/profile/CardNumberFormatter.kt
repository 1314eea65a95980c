package com.weldaza.fma.feature.profile

/** Shows a card number by its last four digits only. */
object CardNumberFormatter {
    fun format(cardNumber: String): String = "•••• " + cardNumber.takeLast(4)
}
