package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import java.util.Date

/** A bookable appointment: its time, staff member, location and session type; it travels in a parcel as JSON. */
class Appointment(
    val startDateTime: Date,
    val endDateTime: Date? = null,
    val staff: Staff? = null,
    val location: Location? = null,
    val sessionType: SessionType = SessionType()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Appointment> {
            override fun createFromParcel(source: Parcel): Appointment = Gson().fromJson(source.readString(), Appointment::class.java)

            override fun newArray(size: Int): Array<Appointment?> = arrayOfNulls(size)
        }
    }
}

/** The kind of an appointment, by id and name. */
class SessionType(var id: Int = 0, var name: String? = null)
