/*
 * Converts a remote membership to a Membership. It throws IllegalStateException when id or siteId
 * is null and defaults other missing values to false, 0 or 0f. A present waitlist receipt makes
 * the state WaitlistPending; otherwise the state is None.
 */
package com.weldaza.fma.mapping2

import com.weldaza.fma.core.data.remote.model.RemoteMembership
import com.weldaza.fma.shared.data.remote.mapping.toReceipt
import com.weldaza.fma.shared.domain.Membership
import com.weldaza.fma.shared.domain.MembershipState

fun RemoteMembership.toDomain() = Membership(
    id = id ?: throw IllegalStateException(),
    siteId = siteId ?: throw IllegalStateException(),
    confirmed = isConfirmed ?: false,
    requiresUpdate = updateRequired ?: false,
    membershipState = waitlistReceipt
        ?.let { receipt -> MembershipState.WaitlistPending(receipt.toReceipt()) }
        ?: MembershipState.None,
    concurrency = concurrencyLimit ?: 0,
    retailPrice = retailPrice ?: 0f
)
