// Stand-in for the maker's util SDK (not served by any registry): a request in flight.
package com.galrelor.android.util.tasks.requests

/** A request that can still be cancelled. */
fun interface CancellableRequest<T> {
    fun cancel()
}
