/*
 * Builds the required-fields request from the listener pair that awaitRequest supplies, suspends
 * until it answers, and maps the response into an ItemStatus.
 */
package com.weldaza.fma.feature.profile.domain.cleanup

import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.network.api.request.GetRequiredClientFieldsRequest
import com.weldaza.fma.network.api.request.awaitRequest
import com.weldaza.fma.shared.domain.ItemStatus

/** The client fields that the selected studio requires. */
class GetRequiredFieldsUseCase {
    suspend operator fun invoke(): ItemStatus =
        awaitRequest { listener, errorListener -> GetRequiredClientFieldsRequest(listener, errorListener) }.toDomain()
}
