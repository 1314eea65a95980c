/*
 * Holds a read-write flag recording whether the schedule FTU was shown.
 */
package com.weldaza.fma.ftu.api

interface FtuStatus {
    var isScheduleFtuShown: Boolean
}
