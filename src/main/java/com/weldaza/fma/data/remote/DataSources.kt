package com.weldaza.fma.data.remote

import com.weldaza.fma.feature.data.remote.network.params.ClientLookup
import com.weldaza.fma.model.Client

/** A user's client record at a site. */
interface ClientDataSource {
    suspend fun fetchClient(lookup: ClientLookup): Client?
}

/** Class booking and check-in at the back-end. */
interface ClassDataSource {
    suspend fun checkInClass(classId: Int, code: String): Boolean
    suspend fun bookClass(clientId: Long, classId: Int): Boolean
}

/** Appointment check-in at the back-end. */
interface AppointmentDataSource {
    suspend fun checkAppointment(appointmentId: Long, code: String): Boolean
}
