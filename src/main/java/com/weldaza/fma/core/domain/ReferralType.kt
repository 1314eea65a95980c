package com.weldaza.fma.core.domain

/** A referral type ("referred by") of the studio, sent by its [name]. */
data class ReferralType(val name: String)
