package com.weldaza.fma.model

import java.util.Date

/** An item of a sale to the client, with the sale and the last four digits of the card it was paid with. */
class SaleItem(
    val id: Long = 0,
    val description: String? = null,
    val price: Float = 0f,
    val paymentLastFour: String? = null,
    val sale: Sale = Sale()
) {
    /** The sale an item belongs to. */
    class Sale(val id: Long = 0, val saleDateTime: Date = Date(0))
}
