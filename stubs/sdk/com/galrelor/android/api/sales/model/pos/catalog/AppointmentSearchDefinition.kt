// Stand-in for the maker's sales SDK (not served by any registry): the appointment whose pricing options are searched.
package com.galrelor.android.api.sales.model.pos.catalog

/** An appointment's time, staff, location and session type. */
class AppointmentSearchDefinition {
    var start: String? = null
    var end: String? = null
    var staffId: Int? = null
    var locationId: Int? = null
    var sessionTypeId: Int? = null
}
