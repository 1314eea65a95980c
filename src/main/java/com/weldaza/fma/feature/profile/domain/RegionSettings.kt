package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.StateProvince
import com.weldaza.fma.shared.domain.AddressSelection

/** The country and state (province) that a profile names, as picked from the back-end's lists. */
data class RegionSettings(val country: Country?, val province: StateProvince?)

/** The email of the selected client record. */
fun email(selection: AddressSelection.Selected): String? = selection.client.email
