// Stand-in for the maker's domain SDK (not served by any registry): a bookable class or enrollment.
package com.galrelor.domain

/** A class (or, as [Enrollment], a workshop) by its id. */
open class ClassTypeObject {
    var id: Int? = null
}

/** A workshop or course: an enrollment. */
class Enrollment : ClassTypeObject()

/** A country that an address may be in. */
class WorldRegionCountry(val id: Int = 0, val name: String = "", val isDefault: Boolean = false)
