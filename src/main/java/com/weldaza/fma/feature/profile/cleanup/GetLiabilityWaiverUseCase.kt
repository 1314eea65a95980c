package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.common.domain.repository.WaiverRepository
import com.weldaza.fma.core.domain.LiabilityWaiverDomain
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.mapping.toDomain

/** The selected studio's liability waiver and whether the client has signed it. */
class GetLiabilityWaiverUseCase(private val waiverRepository: WaiverRepository, private val credentialsManager: CredentialsManager) {
    suspend operator fun invoke(): LiabilityWaiverDomain =
        LiabilityWaiverDomain(waiverRepository.waiver().toDomain(), credentialsManager.client?.liabilityRelease == "true")
}
