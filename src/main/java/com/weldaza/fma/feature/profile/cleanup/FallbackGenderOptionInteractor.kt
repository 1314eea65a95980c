package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.domain.ProfileSettings
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.feature.location.interactor.GetSelectedLocationSubscriberId

class FallbackGenderOptionInteractor(
    private val subscriberId: GetSelectedLocationSubscriberId
) : SuspendUseCase<FallbackGenderState?, ProfileSettings> {

    override suspend fun invoke(input: FallbackGenderState?): ProfileSettings {
        return with(input ?: FallbackGenderState()) {
            ProfileSettings(
                value = label,
                subscriberId = subscriberId.asSuspending().toInt(),
                listOrder = listOrder,
                isSelectable = isSelected,
                isDefaultSelected = isDefault
            )
        }
    }
}
