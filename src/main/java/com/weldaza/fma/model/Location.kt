package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable

/** A physical location of a business site. */
class Location(
    var id: Int = 0,
    var name: String? = null,
    var address: String? = null,
    var city: String? = null,
    val state: String? = null,
    val country: String? = null
) : Parcelable, java.io.Serializable {
    /** The site the location belongs to, and the address's second line. */
    var siteId: Int = 0
    var address2: String? = null

    /** The rest of what the back-end's XML tells of a location. */
    var businessDescription: String? = null
    var facilitySquareFeet: Int? = null
    var treatmentRooms: Int? = null
    var hasClasses: Boolean = false
    var phone: String? = null
    var stateProvCode: String? = null
    var postalCode: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var description: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        listOf(name, address, city, state, country).forEach(parcel::writeString)
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel) = Location(
            parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
