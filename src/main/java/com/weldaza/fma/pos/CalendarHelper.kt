package com.weldaza.fma.pos

import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.provider.CalendarContract
import androidx.appcompat.app.AlertDialog
import com.galrelor.domain.ClassTypeObject
import com.weldaza.mpowerfitnessstudio.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** The device-calendar side of booking: adds or removes a class's event, then tells the user. */
object CalendarHelper {

    /** Adds an event for each class to the device's first calendar; [listener] hears the confirmation close. */
    @JvmStatic
    fun addToCalendar(activity: Activity, classes: List<ClassTypeObject>, listener: DialogInterface.OnClickListener) =
        addEvents(classes.map { it.toEvent() }, listener, activity)

    /** Removes each class's event (found by title and start) from the device's calendars, then calls [listener]. */
    @JvmStatic
    fun removeFromCalendar(activity: Activity, classes: List<ClassTypeObject>, listener: DialogInterface.OnClickListener) =
        removeEvents(classes.map { it.toEvent() }, activity, listener)

    /**
     * Only title, start and end are copied, so the event's location is always null.
     */
    private fun ClassTypeObject.toEvent() = Event().also { it.title = name; it.startDate = startDate; it.endDate = endDate }

    /** One calendar event: a booking's title, place and times. */
    class Event {
        var title: String? = null
        var location: String? = null
        var startDate: Date? = null
        var endDate: Date? = null
    }

    /** Adds each event to the device's first calendar; [listener] hears the confirmation close. */
    @JvmStatic
    fun addEvents(events: List<Event>, listener: DialogInterface.OnClickListener, activity: Activity) {
        // firstCalendar is null when the provider returns no cursor or no calendar; then no event
        // is written.
        firstCalendar(activity)?.let { calendarId ->
            events.forEach { event ->
                activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.TITLE, event.title)
                    put(CalendarContract.Events.EVENT_LOCATION, event.location)
                    // Start and end are epoch milliseconds; a null date puts a null value.
                    put(CalendarContract.Events.DTSTART, event.startDate?.time)
                    put(CalendarContract.Events.DTEND, event.endDate?.time)
                    // The provider requires a time zone for timed events; the device's default
                    // zone is used.
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                })
            }
        }
        // Shown whether or not a calendar was found.
        AlertDialog.Builder(activity).setMessage(R.string.calendar_event_added)
            .setPositiveButton(android.R.string.ok, listener).show()
    }

    /** Removes each event (by title and start) from the device's calendars, then calls [listener]. */
    @JvmStatic
    fun removeEvents(events: List<Event>, activity: Activity, listener: DialogInterface.OnClickListener) {
        // Matches in every calendar are deleted. A null title is matched as an empty string, and a
        // null start as the text "null".
        events.forEach { event ->
            activity.contentResolver.delete(CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DTSTART} = ?",
                arrayOf(event.title.orEmpty(), event.startDate?.time.toString()))
        }
        // No dialog is shown here, so the listener gets a null dialog and must accept it.
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE)
    }

    /** Moves [calendar] to the first millisecond of its day. */
    @JvmStatic
    fun setToStartOfDay(calendar: Calendar) {
        // The fields are set in the calendar's own time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /** Moves [calendar] to the last millisecond of its day. */
    @JvmStatic
    fun setToEndOfDay(calendar: Calendar) {
        // For example, any time on a day becomes 23:59:59.999 of that same day.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
    }

    /**
     * Takes the provider's first row, in whatever order the provider returns rows.
     */
    private fun firstCalendar(activity: Activity): Long? =
        activity.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null }
}
