/*
 * Checks the status predicates of this package against every ItemStatus value, and checks that
 * IsEmailRequiredPredicate answers true for default and changed required fields alike.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.model.ItemStatus
import com.weldaza.fma.shared.domain.ItemStatus as RequiredFields
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Each visit status passes its own predicate and no other; the email rule is always on. */
class ItemStatusPredicatesTest {
    /**
     * Maps each predicate to the one status it should accept. Three predicates share COMPLETED,
     * and since the passed statuses form a set, COMPLETED still expects just {COMPLETED}.
     */
    private val predicates = mapOf(
        IsAvailablePredicate to ItemStatus.AVAILABLE,
        IsBookedPredicate to ItemStatus.BOOKED,
        IsCancelledPredicate to ItemStatus.CANCELLED,
        IsCompletedPredicate to ItemStatus.COMPLETED,
        IsCompletedSecondPredicate to ItemStatus.COMPLETED,
        IsCompletedThirdPredicate to ItemStatus.COMPLETED,
        IsEnrolledPredicate to ItemStatus.ENROLLED,
        IsLateCancelledPredicate to ItemStatus.LATE_CANCELLED,
        IsNoShowPredicate to ItemStatus.NO_SHOW,
        IsOnWaitlistPredicate to ItemStatus.ON_WAITLIST,
        IsPendingPredicate to ItemStatus.PENDING,
        IsSignedInPredicate to ItemStatus.SIGNED_IN,
        IsUnpaidPredicate to ItemStatus.UNPAID
    )

    @Test
    fun eachStatusPassesOnlyItsOwnPredicate() {
        for (status in ItemStatus.values()) {
            // Collects the statuses of all predicates that accept status. This set must be exactly
            // {status}, so a predicate accepting a wrong status, or a status that no predicate
            // accepts, fails with the status name as the message.
            val passed = predicates.filterKeys { it(status) }.values.toSet()
            assertEquals(status.name, setOf(status), passed)
        }
    }

    @Test
    fun theEmailIsRequiredWhateverTheStudioRequires() {
        assertTrue(IsEmailRequiredPredicate(RequiredFields()))
        assertTrue(IsEmailRequiredPredicate(RequiredFields(birthDateRequired = true)))
    }
}
