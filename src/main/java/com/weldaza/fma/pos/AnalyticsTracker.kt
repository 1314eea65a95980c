package com.weldaza.fma.pos

import android.app.Activity
import android.content.Context
import timber.log.Timber
import java.util.Date

/**
 * Records the app's analytics events. No analytics service can be had here: events go to the log.
 */
class AnalyticsTracker private constructor() {

    fun trackEvent(name: String) {
        Timber.tag(TAG).d("event %s", name)
    }

    companion object {
        private const val TAG = "Analytics"
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance() = instance

        /** Records a booked appointment. */
        @JvmStatic
        fun onAppointmentBooked(context: Context?, appointmentId: Int, clientId: String?, appName: String?, end: Date?) {
            Timber.tag(TAG).d("appointment %d booked by %s at %s", appointmentId, clientId, appName)
        }

        /** Records a cancelled appointment. */
        @JvmStatic
        fun onAppointmentCancelled(context: Context?, appointmentId: Int, clientId: String?, appName: String?, end: Date?) {
            Timber.tag(TAG).d("appointment %d cancelled by %s at %s", appointmentId, clientId, appName)
        }

        @JvmStatic
        fun trackActivity(activity: Activity) {
            Timber.tag(TAG).d("activity %s", activity.javaClass.simpleName)
        }

        /** Records that the client [clientId] booked class [classId] at [gymName]. */
        @JvmStatic
        fun trackClassBooked(context: Context?, classId: Int?, clientId: String?, gymName: String?, endDate: Date?) {
            Timber.tag(TAG).d("class booked %s %s %s %s", classId, clientId, gymName, endDate)
        }

        /** Records that the client [clientId] cancelled class [classId] at [gymName]. */
        @JvmStatic
        fun trackClassCancelled(context: Context?, classId: Int?, clientId: String?, gymName: String?, endDate: Date?) {
            Timber.tag(TAG).d("class cancelled %s %s %s %s", classId, clientId, gymName, endDate)
        }
    }
}
