/*
 * Holds one class schedule: its classes, clients, messages, weekday flags, staff, location and raw
 * date and time strings. Constructing it parses those strings into Date properties once, with a
 * null wherever a string is empty or fails to parse. Android Parcel transport runs through
 * writeToParcel and the CREATOR companion, which must write and read the fields in one shared
 * order. The nested Builder lets callers set fields one at a time and fills any gaps with defaults
 * when build runs.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.pos.DateFormats
import com.galrelor.connect.utils.date.DateParser
import java.io.Serializable
import java.text.ParseException
import java.util.Date

/**
 * The string fields are the stored source, and every Date property is derived from them in the
 * class body, so copy() with new strings re-parses them, while equals and hashCode compare
 * constructor values only.
 */
data class ClassSchedule(
    val classes: List<ClassData>,
    val clients: List<Client>,
    val messages: List<String>,
    val action: String? = null,
    val semesterId: Int? = null,
    val id: Int? = null,
    val isAvailable: Boolean,
    val classDescription: ClassDescription? = null,
    val daySunday: Boolean,
    val dayMonday: Boolean,
    val dayTuesday: Boolean,
    val dayWednesday: Boolean,
    val dayThursday: Boolean,
    val dayFriday: Boolean,
    val daySaturday: Boolean,
    val startTimeString: String? = null,
    val endTimeString: String? = null,
    val startDateString: String? = null,
    val endDateString: String? = null,
    val staff: Staff? = null,
    val location: Location? = null
) : Serializable, Parcelable {

    /**
     * Each single Date here comes from parseDateString, so a null or empty string and a
     * ParseException both give null.
     */
    val startTime: Date? =
        parseDateString(startTimeString)

    val endTime: Date? =
        parseDateString(endTimeString)

    val startDate: Date? =
        parseDateString(startDateString)

    val endDate: Date? =
        parseDateString(endDateString)

    /**
     * Takes the date half from startDateString and the time half from startTimeString. For
     * example, "dT00:00" and "xT09:30" merge to "dT09:30" before parsing.
     */
    val startDateTime: Date? =
        parseDateString(mergeDateTime(startDateString, startTimeString))

    val endDateTime: Date? =
        parseDateString(mergeDateTime(endDateString, endTimeString))

    // Day name mapped to its day number, only for the days this schedule runs on
    val daysOfWeekString: Map<String, Int> = mapOf(
        DateFormats.dayNameForOffset(1) to if (daySunday) 1 else null,
        DateFormats.dayNameForOffset(2) to if (dayMonday) 2 else null,
        DateFormats.dayNameForOffset(3) to if (dayTuesday) 3 else null,
        DateFormats.dayNameForOffset(4) to if (dayWednesday) 4 else null,
        DateFormats.dayNameForOffset(5) to if (dayThursday) 5 else null,
        DateFormats.dayNameForOffset(6) to if (dayFriday) 6 else null,
        DateFormats.dayNameForOffset(7) to if (daySaturday) 7 else null
    )
    .filterValues { it != null }
    .mapValues { it.value ?: 0 }

    /**
     * Keeps the part before the first "T" of the date and the part after the last "T" of the time.
     * A string with no "T" is used whole, so a time of "09:30" stays "09:30". A null side is
     * interpolated as the text "null", so the result is never empty and always reaches DateParser.
     */
    private fun mergeDateTime(date: String?, time: String?): String =
        "${date?.split("T")?.first()}T${time?.split("T")?.last()}"


    /**
     * Returns null for null or empty input and when DateParser throws ParseException. Any other
     * exception thrown by the parser propagates to the caller.
     */
    private fun parseDateString(date: String?) =
        if (date.isNullOrEmpty())
            null
        else {
            try {
                DateParser.parseDate(date)
            } catch (fpe: ParseException) {
                // No-Op
                null
            }
        }

    /**
     * Returns true at the first client whose isActionFailed is set. An empty client list gives
     * false.
     */
    fun hasFailedAction(): Boolean {
        for (client in this.clients) {
            if (client.isActionFailed) return true
        }
        return false
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel reads look
     * up.
     */
    companion object CREATOR : Parcelable.Creator<ClassSchedule> {

        /**
         * Reads fields in exactly the order writeToParcel writes them, so any field added to or
         * moved in one must be mirrored in the other.
         */
        override fun createFromParcel(parcel: Parcel): ClassSchedule =

            with(parcel) {
                // Each list is preceded by its element count, which sets how many items this loop
                // reads.
                val classesSize = readInt()
                val classes = mutableListOf<ClassData>()
                for (i in 0 until classesSize) {
                    classes.add(parcel.readParcelable(ClassSchedule::class.java.classLoader))
                }
                val clientsSize = readInt()
                val clients = mutableListOf<Client>()
                for (i in 0 until clientsSize) {
                    // Clients are written with client.writeToParcel and no class header, so they
                    // are read straight through Client.CREATOR and not with readParcelable.
                    clients.add(Client.CREATOR.createFromParcel(parcel))
                }
                val messages = createStringArrayList()
                val action = readString()
                // A nullable Int is stored as a presence flag and then its value. A flag of 0
                // means null, and no value follows.
                val semesterId = if (parcel.readInt() != 0) parcel.readInt() else null
                val id = if (parcel.readInt() != 0) parcel.readInt() else null
                val available = parcel.readInt() != 0
                // Pairs with writeSerializable, and the cast allows a null value.
                val classDescription = readSerializable() as ClassDescription?
                val daySunday = parcel.readInt() != 0
                val dayMonday = parcel.readInt() != 0
                val dayTuesday = parcel.readInt() != 0
                val dayWednesday = parcel.readInt() != 0
                val dayThursday = parcel.readInt() != 0
                val dayFriday = parcel.readInt() != 0
                val daySaturday = parcel.readInt() != 0
                val startTimeString = readString()
                val endTimeString = readString()
                val startDateString = readString()
                val endDateString = readString()
                // writeParcelable and readParcelable encode null themselves, so staff needs no
                // separate presence flag.
                val staff = parcel.readParcelable<Staff>(ClassSchedule::class.java.classLoader)
                // Location uses an explicit flag because it is written raw with writeToParcel.
                val location = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null

                ClassSchedule(
                    classes,
                    clients,
                    messages,
                    action,
                    semesterId,
                    id,
                    available,
                    classDescription,
                    daySunday,
                    dayMonday,
                    dayTuesday,
                    dayWednesday,
                    dayThursday,
                    dayFriday,
                    daySaturday,
                    startTimeString,
                    endTimeString,
                    startDateString,
                    endDateString,
                    staff,
                    location
                )
            }

        /**
         * Returns an array of the requested size with every slot null, as the Creator contract
         * asks.
         */
        override fun newArray(size: Int): Array<ClassSchedule?> =
            arrayOfNulls(size)
    }

    /**
     * 0 reports that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeInt(classes.size)
            for (data in classes) {
                writeParcelable(data, flag)
            }
            writeInt(clients.size)
            for (client in clients) {
                // Written without a class header to match Client.CREATOR.createFromParcel on the
                // reading side.
                client.writeToParcel(this, 0)
            }
            writeStringList(messages)
            writeString(action)
            // For example, a semesterId of 7 writes 1 then 7, and null writes only 0.
            if (semesterId != null) {
                writeInt(1)
                writeInt(semesterId)
            } else {
                writeInt(0)
            }
            if (id != null) {
                writeInt(1)
                writeInt(id)
            } else {
                writeInt(0)
            }
            writeInt(if (isAvailable) 1 else 0)
            writeSerializable(classDescription)
            writeInt(if (daySunday) 1 else 0)
            writeInt(if (dayMonday) 1 else 0)
            writeInt(if (dayTuesday) 1 else 0)
            writeInt(if (dayWednesday) 1 else 0)
            writeInt(if (dayThursday) 1 else 0)
            writeInt(if (dayFriday) 1 else 0)
            writeInt(if (daySaturday) 1 else 0)
            writeString(startTimeString)
            writeString(endTimeString)
            writeString(startDateString)
            writeString(endDateString)
            writeParcelable(staff, flag)
            // A present location writes 1 and then its fields, while null writes 0, matching the
            // check in createFromParcel.
            if (location != null) {
                writeInt(1)
                location.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    /**
     * Every property is a nullable var, so callers can set any subset before calling build.
     */
    class Builder(
        var classes: List<ClassData>? = null,
        var clients: List<Client>? = null,
        var messages: List<String>? = null,
        var action: String? = null,
        var semesterId: Int? = null,
        var id: Int? = null,
        var isAvailable: Boolean? = null,
        var classDescription: ClassDescription? = null,
        var daySunday: Boolean? = null,
        var dayMonday: Boolean? = null,
        var dayTuesday: Boolean? = null,
        var dayWednesday: Boolean? = null,
        var dayThursday: Boolean? = null,
        var dayFriday: Boolean? = null,
        var daySaturday: Boolean? = null,
        var startTimeString: String? = null,
        var endTimeString: String? = null,
        var startDateString: String? = null,
        var endDateString: String? = null,
        var staff: Staff? = null,
        var location: Location? = null
    ) {

        /**
         * Null lists become empty lists and null booleans become false. All other values pass
         * through unchecked, and date parsing happens only inside the ClassSchedule constructor.
         */
        fun build() = ClassSchedule(
            classes = classes ?: emptyList(),
            clients = clients ?: emptyList(),
            messages = messages ?: emptyList(),
            action = action,
            semesterId = semesterId,
            id = id,
            isAvailable = isAvailable ?: false,
            classDescription = classDescription,
            daySunday = daySunday ?: false,
            dayMonday = dayMonday ?: false,
            dayTuesday = dayTuesday ?: false,
            dayWednesday = dayWednesday ?: false,
            dayThursday = dayThursday ?: false,
            dayFriday = dayFriday ?: false,
            daySaturday = daySaturday ?: false,
            startTimeString = startTimeString,
            endTimeString = endTimeString,
            startDateString = startDateString,
            endDateString = endDateString,
            staff = staff,
            location = location
        )

    }
}
