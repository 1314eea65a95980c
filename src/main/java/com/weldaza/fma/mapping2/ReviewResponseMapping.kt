package com.weldaza.fma.mapping2

import com.weldaza.fma.shared.domain.ReviewResponseItem
import com.galrelor.domain.ReviewResponse

/**
 * A null responseText becomes an empty string; the other fields are copied directly.
 */
fun ReviewResponse.toDomain(): ReviewResponseItem {
    return ReviewResponseItem(
        id = this.id,
        reviewId = this.reviewId,
        responseText = responseText ?: "",
        dateResponded = this.dateRespondedDate,
        isDeleted = this.isDeleted
    )
}
