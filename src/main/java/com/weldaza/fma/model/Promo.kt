package com.weldaza.fma.model

import java.io.Serializable

/** One of a studio's promotions, shown as a page of its group. */
class Promo(
    val id: Int = 0,
    val title: String? = null,
    val caption: String? = null,
    val imageUrl: String? = null
) : Serializable
