package com.weldaza.fma.model

/** A client's card on file, as the back-end's XML gives it. */
class ClientCreditCard(
    var cardType: String? = null,
    var lastFour: String? = null,
    var cardHolder: String? = null,
    var expMonth: String? = null,
    var expYear: String? = null,
    var address: String? = null,
    var postalCode: String? = null
)
