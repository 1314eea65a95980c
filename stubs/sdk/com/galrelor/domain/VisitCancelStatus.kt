// Stand-in for the maker's domain SDK (not served by any registry): whether a visit may be cancelled.
package com.galrelor.domain

/** How a visit may be cancelled; the back-end sends the ordinal. */
enum class VisitCancelStatus { CANCELLABLE, CANCELLABLE_LATE, NON_CANCELLABLE, CANCELLED }
