// Stand-in for the maker's domain SDK (not served by any registry): a cross-regional class's payment state.
package com.galrelor.domain

/** The booking status that the client's payment state gives a cross-regional class. */
class ClassPaymentStatus(val status: Status? = null)
