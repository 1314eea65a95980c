/*
 * A perk record with earn and redeem tests on its type, carried between screens as a Parcelable of
 * four values in a fixed order.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable

/** A Perkville perk: points a member earns for an action, or spends (redeems) for a reward. */
class Perk(
    val id: Int = 0,
    val title: String = "",
    val points: Int = 0,
    val type: String = ""
) : Parcelable {
    /**
     * Exact, case-sensitive match: "Earn" or an empty type makes both isEarn and isRedeem false.
     */
    val isEarn: Boolean get() = type == "earn"

    val isRedeem: Boolean get() = type == "redeem"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(points)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Perk> {
            // A null string read back becomes empty, which keeps title and type non-null.
            override fun createFromParcel(source: Parcel) =
                Perk(source.readInt(), source.readString().orEmpty(), source.readInt(), source.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<Perk>(size)
        }
    }
}
