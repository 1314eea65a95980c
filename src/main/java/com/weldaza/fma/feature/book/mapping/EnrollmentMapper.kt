/*
 * Copies a ClassTypeObject into a new Enrollment field by field, with no conversion or defaults of
 * its own.
 */
package com.weldaza.fma.feature.book.mapping

import com.galrelor.domain.ClassTypeObject
import com.galrelor.domain.Enrollment

fun ClassTypeObject.asEnrollment() : Enrollment {
    // Each value is read through this@asEnrollment because, inside apply, a bare name like id
    // would resolve to the Enrollment's own property of the same name.
    return Enrollment().apply {
        id = this@asEnrollment.id
        name = this@asEnrollment.name
        description = this@asEnrollment.description
        capacity = this@asEnrollment.capacity
        numberRegistered = this@asEnrollment.numberRegistered
        prerequisiteNotes = this@asEnrollment.prerequisiteNotes
        classImageUrl = this@asEnrollment.classImageUrl
        date = this@asEnrollment.date
        startTime = this@asEnrollment.startTime
        endTime = this@asEnrollment.endTime
        substitute = this@asEnrollment.substitute
        staff = this@asEnrollment.staff
        location = this@asEnrollment.location
        room = this@asEnrollment.room
        status = this@asEnrollment.status
        assistants = this@asEnrollment.assistants
        waitlistID = this@asEnrollment.waitlistID
        waitlistPosition = this@asEnrollment.waitlistPosition
        classTypeId = this@asEnrollment.classTypeId
        classDescriptionId = this@asEnrollment.classDescriptionId
        visits = this@asEnrollment.visits
    }
}
