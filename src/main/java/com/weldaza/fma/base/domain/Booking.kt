package com.weldaza.fma.base.domain

import com.galrelor.domain.ProgramType
import com.weldaza.fma.core.model.ClientProfile
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.shared.domain.ClientIdentityDomain
import com.weldaza.fma.shared.domain.Item
import com.weldaza.fma.shared.domain.Membership
import java.util.Date

/** A class or appointment that the user booked or waits for, with who booked it and for which client. */
class Booking(
    val programType: ProgramType,
    val name: String,
    val description: String,
    val id: Long,
    val startDate: Date,
    val endDate: Date,
    val clientIdentity: ClientIdentityDomain,
    val client: ClientOption,
    val isVirtual: Boolean,
    val status: BookingStatus,
    val profileState: ProfileState
)

/** Whether a booking holds a place (paid with [Booked.item]) or waits on the class's waitlist ([WaitlistEntry.membership]). */
sealed class BookingStatus {
    class Booked(val item: Item) : BookingStatus()

    class WaitlistEntry(val membership: Membership) : BookingStatus()
}

/** The client a booking is for, when it names one. */
sealed class ClientOption {
    class Some(val client: ClientProfile) : ClientOption()

    object None : ClientOption()
}
