package com.weldaza.fma.model

/**
 * Answer of the studio back-end's init call: which studios (gyms) the app may show, and what that means for the start.
 */
class InitResponse {
    var status: Status? = null
    var gyms: List<Gym> = emptyList()

    /** What the app does next: pick among several gyms, take the only one, or stop. */
    enum class Status {
        HAS_MANY_GYMS,
        HAS_EXACTLY_A_GYM,
        NO_GYMS_AVAILABLE,
        API_USER_DISABLED
    }
}
