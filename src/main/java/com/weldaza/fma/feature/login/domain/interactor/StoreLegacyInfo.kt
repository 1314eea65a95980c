package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.profile.cleanup.ProfileRepository
import com.weldaza.fma.feature.profile.cleanup.ProfileService
import kotlinx.coroutines.flow.first

/** After a sign-in, hands it to the older parts of the app: the connect session, the studio data (with the user's client record) and the user's account. */
class StoreLegacyInfo(
    private val profileService: ProfileService,
    private val profileRepository: ProfileRepository
) {
    /**
     * Session first, then the user from the profile service's first value, then the client; a
     * failure stops every step after it.
     */
    suspend operator fun invoke() {
        profileRepository.storeSession()
        profileRepository.storeUser(profileService().first())
        profileRepository.storeClient()
    }
}
