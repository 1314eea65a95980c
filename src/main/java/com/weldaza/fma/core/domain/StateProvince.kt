package com.weldaza.fma.core.domain

/** A state or province of a country, sent by its [code]. */
data class StateProvince(val code: String, val name: String) {
    /** The full name, as a title shows it. */
    val fullName: String get() = name
}
