package com.weldaza.fma.shared.domain

/** A catalog item and how many of it. */
data class Item(val id: Long, val count: Int, val name: String)
