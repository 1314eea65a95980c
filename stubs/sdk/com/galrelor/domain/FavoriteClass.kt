// Stand-in for the maker's domain SDK (not served by any registry): a class as the class service lists it.
package com.galrelor.domain

/** A scheduled class, as the class service answers a look-up. */
class FavoriteClass : ClassTypeObject()
