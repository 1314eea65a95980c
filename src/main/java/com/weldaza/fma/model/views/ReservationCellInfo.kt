package com.weldaza.fma.model.views

/** One row of a booking's detail list: a title, its text, and whether tapping it opens a picker. */
class ReservationCellInfo(var title: String? = null, var text: String? = null, var isShowArrow: Boolean = false)
