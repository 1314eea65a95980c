package com.weldaza.fma.core.domain.filter

import com.weldaza.fma.core.domain.CountryField

/** The order of a country list: each field, ascending when true. */
class CountryFilter(val sort: List<Pair<CountryField, Boolean>>)
