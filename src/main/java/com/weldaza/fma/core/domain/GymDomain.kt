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
    /** The site (subscriber) that the studio belongs to. */
    val subscriberId: Long = 0,
    val city: String = "",
    val locationId: Long = 0,
    val isSelected: Boolean = false
) {
    constructor(
        id: Long, studio: String, country: String, city: String, state: String, studioId: Long, locationId: Long, isSelected: Boolean
    ) : this(id, studio, state, country, false, studioId, city, locationId, isSelected)

    /** The site that the studio belongs to, under the name the Buy tab's requests use. */
    val siteId: Long get() = subscriberId

    fun name(): String = name

    /** Where the studio is: "state, country". */
    fun subtitle(): String = listOf(state, country).filter { it.isNotBlank() }.joinToString(", ")
}
