package com.weldaza.fma.model

/** A tab that a business site shows in the app (classes, appointments, store ...). */
class MboTab(
    val id: Int = 0,
    val name: String? = null,
    val type: String? = null
)
