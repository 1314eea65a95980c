/*
 * Lists the client's bookings from ProfileScheduleViewModel.visitsData, building a new adapter on
 * each emission. A fetch starts on every view creation, and another after each cancel that
 * succeeds. One text view serves as both the empty message and the error message. A row tap asks
 * the view model for the visit's URI and opens it through the navigation graph, or otherwise
 * through a VIEW intent limited to this app. A deep-link review request opens its dialog on first
 * creation only.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.profile.presentation.ProfileScheduleRow
import com.weldaza.fma.feature.reviews.RateVisitDialog
import com.weldaza.fma.pos.DialogHelper
import com.weldaza.mpowerfitnessstudio.R
import java.text.DateFormat

/**
 * My schedule: the client's upcoming visits and waitlist entries; a row opens its class or appointment, Cancel cancels it.
 * Opened by a review link (`objectId`), it asks for a review of that visit.
 */
class ProfileScheduleFragment : Fragment(R.layout.fragment_profile_schedule) {

    /**
     * Built on first access through the initializer's invoke.
     */
    private val viewModel by lazy { ProfileScheduleViewModelInitializer(this, null, null)() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.profileScheduleList)
        list.layoutManager = LinearLayoutManager(requireContext())
        viewModel.visitsData.observe(viewLifecycleOwner) { result ->
            val visits = (result as? FunctionalResult.Success)?.value.orEmpty()
            view.findViewById<TextView>(R.id.profileScheduleEmpty).apply {
                isVisible = visits.isEmpty()
                // A failure shows the error text in place of the empty message.
                setText(if (result is FunctionalResult.Failure) R.string.profile_schedule_error else R.string.profile_schedule_empty)
            }
            // Only Selected rows are shown, as their bookings. Other row kinds are dropped.
            list.adapter = VisitsAdapter(visits.filterIsInstance<ProfileScheduleRow.Selected>().map { it.booking })
        }
        viewModel.fetchVisits()
        // The visit to review comes from the objectId query parameter of the deep-link intent,
        // when the fragment was opened by one.
        val reviewed = arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data?.getQueryParameter("objectId")
        // Checking savedInstanceState keeps a recreation, such as a rotation, from opening a
        // second dialog.
        if (savedInstanceState == null && reviewed != null) {
            RateVisitDialog.newInstance(reviewed.toLong()).show(childFragmentManager, null)
        }
    }

    private fun open(uri: Uri) {
        val navController = findNavController()
        // URIs the graph knows stay in this navigation host.
        if (navController.graph.hasDeepLink(uri)) {
            navController.navigate(uri)
        } else {
            // setPackage keeps the VIEW intent within this app.
            startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(requireContext().packageName))
        }
    }

    private fun cancel(booking: Booking) {
        // The empty callback is passed as is. The returned LiveData's result either refetches the
        // list or shows the error.
        viewModel.cancel(booking) {}.observe(viewLifecycleOwner) { result ->
            when (result) {
                is FunctionalResult.Success -> viewModel.fetchVisits()
                is FunctionalResult.Failure -> DialogHelper(requireContext()).showError(result.error as? Exception)
            }
        }
    }

    /** The visits' rows: name, time and status, with a Cancel button. */
    private inner class VisitsAdapter(private val visits: List<Booking>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = visits.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_schedule_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val booking = visits[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.profileScheduleName).text = booking.name
            // The status text is chosen by waitlist or booked, and the start is formatted as a
            // medium date with a short time.
            row.findViewById<TextView>(R.id.profileScheduleWhen).text = getString(
                if (booking.bookingStatus is BookingStatus.WaitlistEntry) R.string.profile_schedule_waitlisted else R.string.profile_schedule_booked,
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(booking.startDate)
            )
            // Each tap resolves the URI afresh through the view model.
            row.setOnClickListener { open(viewModel.getVisitUri(booking)) }
            row.findViewById<View>(R.id.profileScheduleCancel).setOnClickListener { cancel(booking) }
        }
    }
}
