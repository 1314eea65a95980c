/*
 * A staff member carried as a Parcelable of id and name only; firstName, lastName and imageUrl are
 * null after a round trip.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable

/** A staff member (instructor) by id and name. */
class Staff(var id: Long? = null, var name: String? = null) : Parcelable, java.io.Serializable {
    var firstName: String? = null
    var lastName: String? = null
    var imageUrl: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null id null, and readValue in the creator restores it as a Long.
        parcel.writeValue(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Staff> {
        override fun createFromParcel(parcel: Parcel) = Staff(parcel.readValue(Long::class.java.classLoader) as Long?, parcel.readString())

        override fun newArray(size: Int): Array<Staff?> = arrayOfNulls(size)
    }
}
