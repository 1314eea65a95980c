/*
 * Wraps one offered start time, parcelled as epoch milliseconds.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/** A start time that the back-end offers for an appointment. */
class Time(var dateTime: Date? = null) : Parcelable {
    override fun describeContents() = 0

    /**
     * A null dateTime is written as a null value and read back as null; otherwise the milliseconds
     * rebuild an equal Date.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeValue(dateTime?.time)

    companion object CREATOR : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel) = Time((parcel.readValue(Long::class.java.classLoader) as Long?)?.let(::Date))

        override fun newArray(size: Int): Array<Time?> = arrayOfNulls(size)
    }
}
