package com.weldaza.fma.shared.domain.extensions

import com.weldaza.fma.shared.domain.Review

/**
 * The total votes cast.
 */
val Review.totalVotes: Int get() = downVotes + upVotes
