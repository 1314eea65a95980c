/*
 * Derives the selected location's subscriber id from GetSelectedLocation, either as a flow that
 * follows selection changes or as a single suspending read.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.domain.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSelectedLocationSubscriberId(
    private val getSelectedLocation: GetSelectedLocation
) : UseCase<Unit, Long> {

    override fun invoke(params: Unit): Flow<Long> = getSelectedLocation(Unit).map { it.subscriberId }

    suspend fun asSuspending(): Long = getSelectedLocation.asSuspending().subscriberId
}
