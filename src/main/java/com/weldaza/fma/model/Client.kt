package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable

/** A studio client record of a signed-in user at a site. */
class Client(
    val id: String? = null,
    val userId: Int = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    /** Whether the last booking action for this client failed. */
    val isActionFailed: Boolean = false,
    val middleName: String? = null,
    val mobilePhone: String? = null,
    val homePhone: String? = null,
    val workPhone: String? = null,
    val addressLine1: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val birthDate: String? = null,
    val emailOptIn: String? = null,
    val emergencyContactInfoName: String? = null,
    val emergencyContactInfoRelationship: String? = null,
    val emergencyContactInfoPhone: String? = null,
    val emergencyContactInfoEmail: String? = null,
    val liabilityRelease: String? = null,
    val gender: String? = null,
    val state: String? = null,
    val country: String? = null,
    val referredBy: String? = null,
    /** The id of the studio location that the client calls home. */
    val homeLocationId: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeInt(if (isActionFailed) 1 else 0)
        listOf(middleName, mobilePhone, homePhone, workPhone, addressLine1, city, postalCode, birthDate, emailOptIn, emergencyContactInfoName, emergencyContactInfoRelationship, emergencyContactInfoPhone, emergencyContactInfoEmail, liabilityRelease, gender, state, country, referredBy, homeLocationId).forEach(parcel::writeString)
    }

    companion object CREATOR : Parcelable.Creator<Client> {
        override fun createFromParcel(parcel: Parcel) = Client(
            parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0,
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
    }
}
