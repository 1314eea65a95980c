// Stand-in for the maker's domain SDK (not served by any registry): the back-end's cancel-status answer.
package com.galrelor.domain.apiModels

/** A visit's cancel status, as a [com.galrelor.domain.VisitCancelStatus] ordinal. */
class VisitCancelModel(@JvmField var isCancellable: Int = 0)
