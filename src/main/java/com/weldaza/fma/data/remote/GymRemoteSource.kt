/*
 * Declares suspending remote calls that load a site's settings response and its gyms by integer
 * site id.
 */
package com.weldaza.fma.data.remote

import com.weldaza.fma.core.data.remote.model.CheckUserResponse
import com.weldaza.fma.model.Gym

interface GymRemoteSource {
    suspend fun getSiteSettings(siteId: Int): CheckUserResponse
    suspend fun getGyms(siteId: Int): List<Gym>
}
