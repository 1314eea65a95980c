package com.weldaza.fma.model

/** One studio of the brand, as listed by the init call: its id, name and where it is (country, state). */
class Gym(
    val id: String = "",
    val name: String = "",
    val country: String = "",
    val state: String = "",
    val city: String = "",
    val studioID: Int = 0
) {
    /** The studio's name. */
    val studio: String get() = name

    /** The studio's id as the sales API names its location. */
    val locationID: Int get() = id.toIntOrNull() ?: 0
}
