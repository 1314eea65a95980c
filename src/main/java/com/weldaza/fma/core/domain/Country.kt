package com.weldaza.fma.core.domain

/** A country that an account names, shown by its name. */
data class Country(val code: String, val name: String) {
    override fun toString(): String = name
}

/** What countries are sorted by. */
enum class CountryField { NAME }
