package com.weldaza.fma.feature.profile.presentation.state

import com.weldaza.fma.shared.domain.ContractDomain

/** A pass of the client as a list row; [isSelected] marks the chosen one. */
data class PassItem(val isSelected: Boolean, val contract: ContractDomain)
