package com.weldaza.fma.feature.profile.cleanup

import com.galrelor.domain.LiabilityRelease
import com.weldaza.fma.core.domain.LiabilityWaiverDomain
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.network.api.request.GsonRequest
import com.weldaza.fma.network.api.request.awaitRequest
import com.weldaza.fma.network.api.request.siteUrl

/** The selected studio's liability waiver (`api/sites/<siteId>/liabilityrelease`) and whether the client has signed it. */
class GetLiabilityWaiverUseCase(private val credentialsManager: CredentialsManager) {
    suspend operator fun invoke(): LiabilityWaiverDomain {
        val release = awaitRequest<LiabilityRelease> { listener, errorListener ->
            GsonRequest(com.android.volley.Request.Method.GET, siteUrl("liabilityrelease"), LiabilityRelease::class.java, listener, errorListener)
        }
        return LiabilityWaiverDomain(release.toDomain(), credentialsManager.client?.liabilityRelease == "true")
    }
}
