package com.weldaza.fma.feature.login.data.source

import com.weldaza.fma.core.data.cache.UserCache
import com.weldaza.fma.core.model.UserItem
import com.weldaza.fma.feature.profile.cleanup.ProfileService
import kotlinx.coroutines.flow.first

/** The signed-in user from the connect back-end, kept once read unless [user] is asked to refresh. */
class LoginDataSource(private val profileService: ProfileService, private val userCache: UserCache) {
    suspend fun user(forceRefresh: Boolean = false): UserItem = userCache.get(Unit, forceRefresh) { profileService().first() }
}
