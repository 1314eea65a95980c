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
    val isActionFailed: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeInt(if (isActionFailed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Client> {
        override fun createFromParcel(parcel: Parcel) = Client(
            parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
    }
}
