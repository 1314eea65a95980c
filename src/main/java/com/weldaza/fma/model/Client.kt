/*
 * Holds a client record and carries it between screens as a Parcelable. Only the constructor
 * values cross the parcel: id, userId, first and last name and email, then the failed-action flag
 * as 1 or 0, then nineteen strings. The creator reads them back by position into the same
 * constructor, so writer and reader must keep one order. The body properties stay out of the
 * parcel and come back at their starting values.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable

/** A studio client record of a signed-in user at a site. */
class Client(
    var id: String? = null,
    val userId: Int = 0,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    /** Whether the last booking action for this client failed. */
    val isActionFailed: Boolean = false,
    var middleName: String? = null,
    var mobilePhone: String? = null,
    var homePhone: String? = null,
    var workPhone: String? = null,
    var addressLine1: String? = null,
    var city: String? = null,
    var postalCode: String? = null,
    var birthDate: String? = null,
    var emailOptIn: String? = null,
    var emergencyContactInfoName: String? = null,
    var emergencyContactInfoRelationship: String? = null,
    var emergencyContactInfoPhone: String? = null,
    var emergencyContactInfoEmail: String? = null,
    var liabilityRelease: String? = null,
    var gender: String? = null,
    var state: String? = null,
    var country: String? = null,
    var referredBy: String? = null,
    /** The id of the studio location that the client calls home. */
    val homeLocationId: String? = null
) : Parcelable {
    /** What the back-end's XML adds to a client record. */
    var action: String? = null
    /**
     * No property from action down is written to the parcel, so after a round trip each holds its
     * declared starting value: null or false.
     */
    var isProspect: Boolean = false
    var messages: List<String>? = null
    var addressLine2: String? = null
    var photoURL: String? = null
    var username: String? = null
    var password: String? = null
    var accountBalance: Double? = null
    var clientCreditCard: ClientCreditCard? = null
    var inactive: Boolean = false
    var homeLocation: Location? = null

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        // Written as an int; the creator turns any non-zero value read back into true.
        parcel.writeInt(if (isActionFailed) 1 else 0)
        // These nineteen follow the constructor's order from middleName to homeLocationId. A field
        // added to the constructor needs its place both here and in createFromParcel.
        listOf(middleName, mobilePhone, homePhone, workPhone, addressLine1, city, postalCode, birthDate, emailOptIn, emergencyContactInfoName, emergencyContactInfoRelationship, emergencyContactInfoPhone, emergencyContactInfoEmail, liabilityRelease, gender, state, country, referredBy, homeLocationId).forEach(parcel::writeString)
    }

    companion object CREATOR : Parcelable.Creator<Client> {
        /**
         * Arguments are positional, so the reads must follow writeToParcel exactly, or values
         * shift into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = Client(
            parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0,
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
    }
}
