package com.weldaza.fma.model

/** The studio's "live edit" (Fitmetrix) booking page: the sign-up button's label and the page's URL pattern. */
class GymLiveEdit(val buttonName: String = "", val scheduleDirectURL: String = "")
