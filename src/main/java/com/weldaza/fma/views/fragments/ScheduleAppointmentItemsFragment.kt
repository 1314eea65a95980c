/*
 * Lists the bookable slots of one appointment type on one date. onViewCreated builds the URL from
 * the saved site id and the type-id and date arguments. An XmlRequest then parses the reply with
 * BookableItemsResponseParser. showItems adds one tappable row per slot, and a tap navigates to
 * the appointment detail screen with that slot. Both listeners check isAdded, so a reply that
 * arrives after the fragment has left does nothing.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.volley.Response
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.network.api.request.XmlRequest
import com.weldaza.fma.parsers.BookableItemsResponseParser
import com.weldaza.fma.pos.DateFormats
import com.weldaza.mpowerfitnessstudio.R

/** An appointment type's bookable slots on a day (GetBookableItems); a slot opens the appointment screen. */
class ScheduleAppointmentItemsFragment : Fragment(R.layout.fragment_appointment_items) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without site credentials siteId is null, and the URL then carries the text "null" in its
        // place.
        val siteId = CredentialsManager.getInstance(requireContext()).siteCredentials?.siteid
        // getLong gives 0 when ARG_TYPE_ID is absent, and a missing date is appended as "null".
        val url = AppConfig.environment + "api/appointments/sites/$siteId/types/${requireArguments().getLong(ARG_TYPE_ID)}/items" +
            "?date=" + requireArguments().getString(ARG_DATE)
        XmlRequest(url, BookableItemsResponseParser.getInstance(),
            Response.Listener { if (isAdded) showItems(it.scheduleItems) },
            Response.ErrorListener { if (isAdded) showItems(emptyList()) }).execute()
    }

    /**
     * Rows are only added, never removed, so a second call on the same view would list the slots
     * twice.
     */
    private fun showItems(items: List<ScheduleItem>) {
        val list = requireView().findViewById<LinearLayout>(R.id.list)
        val timeFormat = DateFormats.getTimeFormat()
        items.forEach { item ->
            list.addView(TextView(requireContext()).apply {
                // Any missing time, session type or staff is left out, so a slot with only a start
                // and a staff name reads as those two joined by two spaces.
                text = listOfNotNull(item.startDateTime?.let(timeFormat::format), item.endDateTime?.let(timeFormat::format),
                    item.sessionType?.name, item.staff?.name).joinToString("  ")
                setPadding(32, 24, 32, 24)
                // The slot is passed under the key "scheduleItem", which the detail screen must
                // read.
                setOnClickListener {
                    findNavController().navigate(R.id.action_scheduleAppointmentItemsFragment_to_scheduleAppointmentDetailFragment,
                        Bundle().apply { putSerializable("scheduleItem", item) })
                }
            })
        }
    }

    companion object {
        const val ARG_TYPE_ID = "ScheduleAppointmentItemsFragment.ARG_TYPE_ID"
        const val ARG_DATE = "ScheduleAppointmentItemsFragment.ARG_DATE"
    }
}
