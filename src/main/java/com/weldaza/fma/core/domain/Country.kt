package com.weldaza.fma.core.domain

/** A country that an account names, shown by its name. */
data class Country(val code: String, val name: String, val id: Long = 0, val states: List<StateProvince> = emptyList()) {
    /**
     * A list that prints the item shows the country's name.
     */
    override fun toString(): String = name

    /** The full name, as a title shows it. */
    val fullName: String get() = name

    /**
     * Lower-case word to its title spelling, so "usa" becomes "USA".
     */
    companion object {
        /** Words of country names that keep their own spelling in a title. */
        val specialNames = mapOf("and" to "and", "of" to "of", "the" to "the", "usa" to "USA", "uk" to "UK")
    }
}

/** What countries are sorted by. */
enum class CountryField { NAME }
