package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

/** A bookable (or booked, with its [appointmentID]) appointment: its time, staff member, location and session type. */
class Appointment(
    val startDateTime: Date,
    val endDateTime: Date? = null,
    val staff: Staff? = null,
    val location: Location? = null,
    val sessionType: SessionType = SessionType(),
    var appointmentID: Int? = null
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<Appointment> {
        override fun createFromParcel(parcel: Parcel) = parcel.readSerializable() as Appointment

        override fun newArray(size: Int): Array<Appointment?> = arrayOfNulls(size)
    }
}

/** The kind of an appointment, by id and name, with its program and length in minutes. */
class SessionType(
    var id: Int = 0,
    var name: String? = null,
    var programName: String? = null,
    var description: String? = null,
    var defaultTimeLength: Int? = null
) : Serializable
