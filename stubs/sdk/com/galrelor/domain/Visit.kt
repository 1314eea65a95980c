// Stand-in for the maker's domain SDK (not served by any registry): the client's booking of a class.
package com.galrelor.domain

/** A visit: the client's place on a class, and whether they have checked in. */
class Visit(var siteVisitId: Long = 0, var isSignedIn: Boolean = false)
