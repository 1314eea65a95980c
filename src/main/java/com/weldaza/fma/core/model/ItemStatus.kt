package com.weldaza.fma.core.model

/** A visit's status on the client's schedule, as the di/ Is*Predicate objects test it. */
enum class ItemStatus {
    AVAILABLE, BOOKED, CANCELLED, COMPLETED, ENROLLED, LATE_CANCELLED, NO_SHOW, ON_WAITLIST, PENDING, SIGNED_IN, UNPAID;

    fun isAvailable() = this == AVAILABLE
    fun isBooked() = this == BOOKED
    fun isCancelled() = this == CANCELLED
    fun isCompleted() = this == COMPLETED
    fun isEnrolled() = this == ENROLLED
    fun isLateCancelled() = this == LATE_CANCELLED
    fun isNoShow() = this == NO_SHOW
    fun isOnWaitlist() = this == ON_WAITLIST
    fun isPending() = this == PENDING
    fun isSignedIn() = this == SIGNED_IN
    fun isUnpaid() = this == UNPAID
}
