package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/** One class of a schedule, by id; a listing also gives its schedule and start. */
class ClassData(val id: Int = 0, val classScheduleId: Int? = null, val startDateTime: Date? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(id)

    companion object CREATOR : Parcelable.Creator<ClassData> {
        override fun createFromParcel(parcel: Parcel) = ClassData(parcel.readInt())

        override fun newArray(size: Int): Array<ClassData?> = arrayOfNulls(size)
    }
}
