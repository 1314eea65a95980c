package com.weldaza.fma.core.domain

/**
 * A studio as the studio pickers show it: its id, name and place, whether the user keeps it as a favourite, and its site.
 */
data class GymDomain(
    val id: Long,
    val name: String,
    val state: String,
    val country: String,
    val isFavorite: Boolean = false,
    val siteId: Long = 0
) {
    fun name(): String = name

    /** Where the studio is: "state, country". */
    fun subtitle(): String = listOf(state, country).filter { it.isNotBlank() }.joinToString(", ")
}
