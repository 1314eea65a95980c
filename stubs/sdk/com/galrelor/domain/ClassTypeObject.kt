// Stand-in for the maker's domain SDK (not served by any registry): a bookable class or enrollment.
package com.galrelor.domain

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.Room
import java.util.Date

/** A class (or, as [Enrollment], a workshop) by its id. */
open class ClassTypeObject : Parcelable {
    var id: Int? = null
    var classTypeId: Int = 0
    var name: String? = null
    var description: String? = null
    var prerequisiteNotes: String? = null
    var location: Location? = null
    var staff: Staff? = null
    var room: Room? = null
    var status: Status? = null
    var visits: Array<Visit> = emptyArray()
    var startDate: Date? = Date()
    var endDate: Date? = Date()
    var startTime: String? = null
    var endTime: String? = null
    var substitute: Boolean = false
    var capacity: Int = 0
    var numberRegistered: Int = 0
    var waitlistID: Int = 0
    var waitlistPosition: Int = 0
    var isWaitlistable: Boolean = false
    var isCancelled: Boolean = false
    var isClassTimeTBD: Boolean = false
    var isCrossRegional: Boolean = false
    var classImageUrl: String? = null
    var classDescriptionId: Int = 0
    var date: Date? = null
    var assistants: Array<Staff> = emptyArray()

    /** Whether the client holds a place on this class's waitlist. */
    fun onTheWaitlist(): Boolean = waitlistID > 0

    /** Whether every space is taken. */
    fun isFull(): Boolean = capacity > 0 && numberRegistered >= capacity

    /** Whether the client has a visit on this class. */
    fun isBooked(): Boolean = visits.isNotEmpty()

    /** The description, its HTML rendered. */
    fun getFormattedDescription(): CharSequence = Html.fromHtml(description ?: "")

    /** Takes the status that the client's payment state gives the class. */
    fun updateClassStatusWithPaymentStatus(paymentStatus: ClassPaymentStatus) {
        paymentStatus.status?.let { status = it }
    }

    /** Takes every field of [other], the class as the back-end last answered it. */
    fun updateClassObject(other: ClassTypeObject) {
        id = other.id; classTypeId = other.classTypeId; name = other.name; description = other.description
        prerequisiteNotes = other.prerequisiteNotes; location = other.location; staff = other.staff; room = other.room
        status = other.status; visits = other.visits; startDate = other.startDate; endDate = other.endDate
        startTime = other.startTime; endTime = other.endTime; substitute = other.substitute; capacity = other.capacity
        numberRegistered = other.numberRegistered; waitlistID = other.waitlistID; waitlistPosition = other.waitlistPosition
        isWaitlistable = other.isWaitlistable; isCancelled = other.isCancelled; isClassTimeTBD = other.isClassTimeTBD
        isCrossRegional = other.isCrossRegional; classImageUrl = other.classImageUrl
        classDescriptionId = other.classDescriptionId; date = other.date; assistants = other.assistants
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.name)
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        /** Rebuilds the object, of its own class, from its JSON form. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassTypeObject> {
            override fun createFromParcel(source: Parcel): ClassTypeObject =
                Gson().fromJson(source.readString(), Class.forName(source.readString()!!)) as ClassTypeObject

            override fun newArray(size: Int): Array<ClassTypeObject?> = arrayOfNulls(size)
        }
    }
}

/** A workshop or course: an enrollment. */
class Enrollment : ClassTypeObject()

/** A country that an address may be in. */
class WorldRegionCountry(val id: Int = 0, val name: String = "", val isDefault: Boolean = false)
