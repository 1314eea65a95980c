package com.weldaza.fma.model

/** One studio of the brand, as listed by the init call: its id, name and where it is (country, state). */
class Gym(
    val id: String = "",
    val name: String = "",
    val country: String = "",
    val state: String = ""
) {
    /** The studio's id as the sales API names its location. */
    fun getLocationID(): Int = id.toIntOrNull() ?: 0
}
