package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.weldaza.fma.ViewIds
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.mpowerfitnessstudio.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A schedule tab: the [kind] of items of the tab's programs that the studio back-end lists for the chosen day. */
abstract class ScheduleMainAbstract : Fragment(R.layout.fragment_schedule_tab) {

    /** One item of a tab's list. */
    class ScheduleRow(val id: Long = 0, val name: String = "", val staff: String? = null, val start: String? = null, val end: String? = null)

    /** The back-end's answer to the schedule request. */
    class ScheduleRowsResponse(val items: List<ScheduleRow> = emptyList())

    /** The back-end's name for what the tab lists: classes, appointments or enrollments. */
    protected abstract val kind: String

    /** The day shown. */
    protected val day: Calendar = Calendar.getInstance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.previousDay).setOnClickListener { showDay(-1) }
        view.findViewById<View>(R.id.nextDay).setOnClickListener { showDay(1) }
        showDay(0)
    }

    /** Moves the chosen day by [days] and lists its items. */
    fun showDay(days: Int) {
        day.add(Calendar.DAY_OF_YEAR, days)
        val view = view ?: return
        view.findViewById<TextView>(ViewIds.classDate).text = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(day.time)
        val siteId = CredentialsManager.getInstance(requireContext()).getSiteCredentials()?.siteid
        val url = AppConfig.environment + "api/book/sites/$siteId/schedule?kind=$kind&date=" +
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time) +
            "&programIds=" + requireArguments().getString("ScheduleMainAbstract.ARG_PROGRAM_IDS", "")
        GsonRequest(Request.Method.GET, url, ScheduleRowsResponse::class.java,
            Response.Listener { answer -> if (isAdded) showRows(answer.items) },
            Response.ErrorListener { if (isAdded) showRows(emptyList()) }
        ).execute()
    }

    private fun showRows(rows: List<ScheduleRow>) {
        val list = view?.findViewById<LinearLayout>(ViewIds.list) ?: return
        list.removeAllViews()
        rows.forEach { row ->
            list.addView(TextView(requireContext()).apply {
                text = listOfNotNull(row.start?.substringAfter('T')?.take(5), row.name, row.staff).joinToString("  ")
                setPadding(32, 24, 32, 24)
                setOnClickListener { onRowClicked(row) }
            })
        }
    }

    /** Opens what the row shows. */
    protected open fun onRowClicked(row: ScheduleRow) {}
}
