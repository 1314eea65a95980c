package com.weldaza.fma.feature.api.sales.network.model

/** A catalog search: entries of [itemType] with or without a contract, sold at [usedAtLocationId] (0 or null: anywhere). */
data class FilterCriteria(val itemType: String, val hasContract: Boolean, val usedAtLocationId: Int?)
