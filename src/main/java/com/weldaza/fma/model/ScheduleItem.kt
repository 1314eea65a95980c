package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

/** A bookable appointment slot: a staff member's open time for a session type at a location. */
class ScheduleItem(
    var location: Location? = null,
    var startDateTime: Date? = null,
    var endDateTime: Date? = null,
    var staff: Staff? = null,
    var sessionType: SessionType? = null
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<ScheduleItem> {
        override fun createFromParcel(parcel: Parcel) = parcel.readSerializable() as ScheduleItem

        override fun newArray(size: Int): Array<ScheduleItem?> = arrayOfNulls(size)
    }
}
