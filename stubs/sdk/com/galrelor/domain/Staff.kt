// Stand-in for the maker's domain SDK (not served by any registry): an instructor.
package com.galrelor.domain

/** An instructor; a masked one is not shown. */
class Staff(var id: Long = 0, var name: String? = null, var imageUrl: String? = null, var isMasked: Boolean = false,
            var firstName: String? = null, var lastName: String? = null)
