/*
 * Posts an enrollment to the back-end as form parameters and hands the decoded answer to the
 * listener. The site id in the URL and the userId parameter both come from the credentials store:
 * the site id is read when the URL is built, and the userId when Volley asks for the parameters.
 */
package com.weldaza.fma.network.api.request

import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Enrolls the signed-in client in workshop [enrollmentId] from [startDate] (null: from its start), with or without a confirmation email. */
class AddClientsToEnrollmentsRequest(
    enrollmentId: Int?,
    private val startDate: Date?,
    private val sendConfirmation: Boolean,
    errorListener: Response.ErrorListener,
    listener: Response.Listener<AddClientsToEnrollmentsResponse>
) : GsonRequest<AddClientsToEnrollmentsResponse>(
    Method.POST,
    AppConfig.environment + "api/appointments/sites/${credentials().siteCredentials?.siteid}/enrollments/$enrollmentId/clients",
    AddClientsToEnrollmentsResponse::class.java, listener, errorListener
) {
    /**
     * A start date is sent as year-month-day with US digits; a null startDate is still sent, with
     * an empty value.
     */
    override fun getParams(): Map<String, String> = mapOf(
        "userId" to credentials().userId.toString(),
        "startDate" to (startDate?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) } ?: ""),
        "sendConfirmation" to sendConfirmation.toString()
    )

    private companion object {
        // The helper sits in the companion because the superclass constructor argument has to call
        // it before the instance exists.
        fun credentials() = CredentialsManager.getInstance(Application.getInstance())
    }
}
