package com.weldaza.fma.core.domain

import com.weldaza.fma.shared.domain.LiabilityReleaseDomain

/** The studio's liability waiver and whether the client has signed it. */
data class LiabilityWaiverDomain(val release: LiabilityReleaseDomain, val isSigned: Boolean)
