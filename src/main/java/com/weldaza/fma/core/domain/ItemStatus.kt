package com.weldaza.fma.core.domain

/** The studio's required client fields, under the name the profile's rules import. */
typealias ItemStatus = com.weldaza.fma.shared.domain.ItemStatus
