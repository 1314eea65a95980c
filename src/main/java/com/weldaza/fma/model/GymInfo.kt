package com.weldaza.fma.model

/** A studio's engage info: name, contact (with its site id), app settings and place in its site. */
class GymInfo(
    val id: String = "",
    val name: String = "",
    val contact: GymContact? = null,
    val settings: GymSettings? = null,
    val siteLocation: SiteLocation? = null,
    val promosGroups: List<PromosGroup> = emptyList(),
    val liveEdit: GymLiveEdit? = null
) {
    /** The id of the business site the studio belongs to. */
    fun getSiteid(): String? = contact?.siteid
}
