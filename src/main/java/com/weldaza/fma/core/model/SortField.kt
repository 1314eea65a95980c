package com.weldaza.fma.core.model

/** The fields that schedule tabs are ordered by. */
enum class SortField { SORT_ORDER }
