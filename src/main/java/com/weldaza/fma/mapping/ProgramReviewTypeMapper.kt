/*
 * Maps the class, appointment and enrollment program types to their review types; any other
 * program type throws UnsupportedOperationException.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.shared.domain.ReviewType
import com.galrelor.domain.ProgramType

fun ProgramType.toReviewType(): ReviewType {
    return when (this) {
        ProgramType.CLASS -> ReviewType.CLASS
        ProgramType.APPOINTMENT -> ReviewType.APPOINTMENT
        ProgramType.ENROLLMENT -> ReviewType.ENROLLMENT
        else -> throw UnsupportedOperationException("Unsupported program Type")
    }
}
