/*
 * Declares suspending remote calls to list the user's sites, cancel a booking within a site, and
 * fetch account bookings with optional query parameters.
 */
package com.weldaza.fma.data.remote

import com.weldaza.fma.core.data.remote.model.RemoteBooking
import com.weldaza.fma.core.data.remote.model.RemoteResponse
import com.galrelor.domain.UserSite

interface AccountRemoteSource {
    suspend fun getUserSites(): List<UserSite>
    suspend fun cancelReservation(siteId: Long, bookingId: Long)
    suspend fun fetchAccount(queryParams: Map<String, Any>?): RemoteResponse<RemoteBooking>
}
