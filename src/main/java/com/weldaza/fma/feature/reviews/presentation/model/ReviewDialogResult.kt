/*
 * Lets the review dialog's outcome travel in a Bundle as a Parcelable. Both subclasses write only
 * the review, as a Serializable. Each subclass has its own CREATOR, built by the creator helper,
 * so reading the parcel back restores the right subclass.
 */
package com.weldaza.fma.feature.reviews.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.shared.domain.Review

/** What the review dialog did with the review: saved it (as now stored) or deleted it. */
sealed class ReviewDialogResult(val review: Review) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(review)

    class ReviewSavedResult(review: Review) : ReviewDialogResult(review) {
        companion object {
            @JvmField
            val CREATOR = creator(::ReviewSavedResult)
        }
    }

    class ReviewDeletedResult(review: Review) : ReviewDialogResult(review) {
        companion object {
            @JvmField
            val CREATOR = creator(::ReviewDeletedResult)
        }
    }
}

/**
 * Reads the review back as the single value that writeToParcel wrote and passes it to the subclass
 * constructor.
 */
private inline fun <reified T> creator(crossinline make: (Review) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = make(source.readSerializable() as Review)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
