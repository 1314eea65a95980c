package com.weldaza.fma.model

import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder

/** A studio's app settings: whether the Android app may use it, and which features it offers. */
class GymSettings(
    val isAndroidEnabled: Boolean = false,
    val enableCreateAccount: Boolean = false,
    val enableBuyServicesTab: Boolean = false,
    val allowEditProfile: Boolean = false,
    val allowAppointmentsSignUp: Boolean? = null,
    val hideIdCard: Boolean = false,
    val barcodeType: String = "code39",
    val enableWhatshotTab: Boolean = false,
    val isPerkvilleEnabled: Boolean = false,
    val disableReviewsTab: Boolean = false,
    // book: which schedule tabs show, and whether the studio's own tab list is used
    val enableClasses: Boolean = true,
    val enableAppointments: Boolean = true,
    val enableWorkshops: Boolean = true,
    val showWorkshopsInClassesTab: Boolean = false,
    val disableMBOTabsManagement: Boolean = false,
    val disableMBOTabsClasses: Boolean = false,
    val disableMBOTabsAppointments: Boolean = false,
    val disableMBOTabsWorkshops: Boolean = false,
    val mboTabsDenyList: List<Long> = emptyList(),
    val hideScheduleFilter: Boolean = false,
    /** The service categories that the Buy tab lists (ids); empty or null: all. */
    val serviceCategoriesIdsFilter: Array<String>? = null,
    /** The order of a category's catalog. */
    val catalogFeedItemPackageSortOrder: CatalogFeedItemPackageSortOrder = CatalogFeedItemPackageSortOrder.PRICE_ASC,
    // book: the class screen's sign-up rules and what it shows
    val isAllowMobileSignup: Boolean? = null,
    val isAllowWorkshopsSignUp: Boolean? = null,
    val isRecurringReservations: Boolean = false,
    val enableLiveEdit: Boolean = false,
    val selfCheckinAlarmMin: Int? = null,
    val isSelfCheckinEnabled: Boolean = false,
    val disableAddToCalendar: Boolean? = null,
    val hideClassRoomInformation: Boolean? = null,
    val hideAppointmentLength: Boolean? = null,
    val isInstructorNameAvailable: Boolean = true,
    val isClassDurationAvailable: Boolean = true,
    val isSpaceInClassAvailable: Boolean? = null
)
