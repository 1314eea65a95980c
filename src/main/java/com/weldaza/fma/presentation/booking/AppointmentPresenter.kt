/*
 * Sends appointment requests to the studio back-end and turns each reply into one call on the
 * current Listener. loadTimes runs an XmlRequest, while book and cancelVisit go through the
 * appointment service and sort their failures by the "error" field that errorCode reads. book and
 * cancelVisit raise the processing flag and lower it in both callbacks, so a screen can check
 * isProcessing while one is in flight.
 */
package com.weldaza.fma.presentation.booking

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.connect.session.auth.services.remote.ReviewsService
import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.domain.AppointmentTypeVisit
import com.google.gson.JsonParser
import com.weldaza.fma.checkout.VisitCancelPresenter
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.feature.book.mapping.toScheduleItem
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Time
import com.weldaza.fma.model.Visit
import com.weldaza.fma.network.api.request.XmlRequest
import com.weldaza.fma.parsers.ActiveSessionTimesResponseParser
import com.weldaza.mpowerfitnessstudio.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Books, lists the open times of, and cancels an appointment at the studio back-end, telling its [Listener]. */
class AppointmentPresenter(parent: Fragment, private val credentials: CredentialsManager, private var listener: Listener?) {

    /** Hears the appointment requests' results. */
    interface Listener {
        fun onTimesLoaded(times: List<Time>)
        fun onTimesError(e: Exception)
        fun onRequestError(ex: Exception)
        fun onCancelError(exception: Exception)
        fun onPaymentRequired(appointment: Appointment)
        fun onBookSuccess(appointment: Appointment)
        fun showCancelPrompt(@StringRes message: Int)
        fun onProfileIncomplete()
        fun onBillingIncomplete()
        fun onCancelSuccess(appointment: Appointment)
    }

    /**
     * True from the start of book or cancelVisit until its success or error callback runs;
     * loadTimes and loadCancelStatus leave it alone.
     */
    private var processing = false

    fun isProcessing() = processing

    /**
     * Callbacks read the field when they run, so replies to requests already sent go to this new
     * listener.
     */
    fun attach(listener: Listener) {
        this.listener = listener
    }

    fun resume() {}

    fun pause() {}

    /**
     * Read on each use, so a change of site credentials reaches the next request.
     */
    private val siteId get() = credentials.siteCredentials?.siteid.toString()

    /** Lists the start times still open on the item's day with its staff member. */
    fun loadTimes(item: ScheduleItem) {
        // Throws when the item has no start time; the day is written as yyyy-MM-dd in the US
        // locale, so the query does not depend on the phone's language.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(item.startDateTime!!)
        // For site 12, session type 5 and staff 7 this asks for
        // api/appointments/sites/12/types/5/times, with the day and staffId=7 as query parameters,
        // under the configured base URL.
        val url = AppConfig.environment + "api/appointments/sites/$siteId/types/${item.sessionType?.id}/times" +
            "?date=$date&staffId=${item.staff?.id}"
        XmlRequest(url, ActiveSessionTimesResponseParser.getInstance(),
            Response.Listener { listener?.onTimesLoaded(it.times) },
            Response.ErrorListener { listener?.onTimesError(it) }).execute()
    }

    /** Books (or requests) [item] at [start] with [notes]; the back-end's refusal picks the listener's branch. */
    fun book(item: ScheduleItem, start: Date, notes: String?) {
        processing = true
        // A missing session type, staff or location id is sent as 0.
        ReviewsService.getInstance().getAppointmentService().bookAppointment(siteId, item.sessionType?.id ?: 0, item.staff?.id ?: 0,
            item.location?.id ?: 0, start, notes,
            { visit -> processing = false; listener?.onBookSuccess(visit.toAppointment()) },
            { error ->
                processing = false
                // A failure with no readable error code, such as one without a network response,
                // lands in the else branch.
                when (errorCode(error)) {
                    "payment_required" -> listener?.onPaymentRequired(Appointment(start, null, item.staff, item.location,
                        item.sessionType ?: com.weldaza.fma.model.SessionType()))
                    "profile_incomplete" -> listener?.onProfileIncomplete()
                    "billing_incomplete" -> listener?.onBillingIncomplete()
                    else -> listener?.onRequestError(error)
                }
            })
    }

    /** Asks whether [visit] may still be cancelled; [cancelListener] hears the status. */
    fun loadCancelStatus(visit: Visit, cancelListener: VisitCancelPresenter.CancelListener) {
        // Reports to cancelListener instead of the presenter's listener, and does not touch the
        // processing flag.
        ReviewsService.getInstance().getVisitService().getVisitCancelStatus(visit.location?.siteId.toString(), visit.id,
            { cancelListener.onCancelStatusLoaded(it) }, { cancelListener.onError(it) })
    }

    /** Cancels [visit]; a refused early cancel inside the late window asks again with the late-cancel warning. */
    fun cancelVisit(visit: Visit, late: Boolean) {
        processing = true
        ReviewsService.getInstance().getAppointmentService().cancelAppointment(visit.location?.siteId.toString(), visit.id, late,
            { processing = false; listener?.onCancelSuccess(it.toAppointment()) },
            { error ->
                processing = false
                if (errorCode(error) == "late_cancel") listener?.showCancelPrompt(R.string.appointment_late_cancel_warning_msg)
                else listener?.onCancelError(error)
            })
    }

    /**
     * Parses the error body as a JSON object and takes its "error" string, so
     * {"error":"late_cancel"} gives late_cancel. A missing response, a body that is not a JSON
     * object, or an absent field gives null.
     */
    private fun errorCode(error: VolleyError): String? = error.networkResponse?.data?.let {
        runCatching { JsonParser.parseString(String(it)).asJsonObject.get("error")?.asString }.getOrNull()
    }

    private fun AppointmentTypeVisit.toAppointment(): Appointment = toScheduleItem().let {
        // Throws when the mapped item has no start time or session type; the end time may stay
        // null.
        Appointment(it.startDateTime!!, it.endDateTime, it.staff, it.location, it.sessionType!!, SiteVisitID.toInt())
    }
}
