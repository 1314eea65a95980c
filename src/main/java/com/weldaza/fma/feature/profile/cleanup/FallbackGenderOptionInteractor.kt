/*
 * Builds a GenderOption from fallback gender settings and fills in the subscriber id from the
 * selected location on every call.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId

class FallbackGenderOptionInteractor(
    private val subscriberId: GetSelectedLocationSubscriberId
) : SuspendUseCase<FallbackGenderState?, GenderOption> {

    override suspend fun invoke(input: FallbackGenderState?): GenderOption {
        // A null input does not fail here; it is replaced by a default-constructed state, whose
        // field values then set up the option.
        return with(input ?: FallbackGenderState()) {
            GenderOption(
                value = label,
                subscriberId = subscriberId.asSuspending().toInt(),
                listOrder = listOrder,
                isSelectable = isSelected,
                isDefaultSelected = isDefault
            )
        }
    }
}
