/*
 * Checks the Koin-provided GetLocationsForApp use case when an owner id is configured. The test
 * sets AppConfig.ownerId and the stub's global videoTab setting. It then collects the first
 * LocationSummary the use case emits, and expects the owner id as its location id and videoTab 12.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.StubBackend
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.VideoTabDomain
import com.weldaza.fma.shared.domain.LocationSummary
import com.weldaza.fma.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner

/** The app's location settings, as Koin gives their use case: the back-end's global settings, for the deep link's owner. */
@RunWith(RobolectricTestRunner::class)
class GetLocationsForAppTest : KoinComponent {
    @get:Rule
    val backend = StubBackend()

    @After
    fun tearDown() {
        // ownerId is global, so it is cleared after each test to keep it from reaching later ones.
        AppConfig.ownerId = null
    }

    @Test
    fun ownerGetsTheBackEndsSettings() {
        AppConfig.ownerId = "77"
        backend.server.data().getAsJsonObject("wapGlobalSettings").addProperty("videoTab", "12")
        var summary: LocationSummary? = null
        // Dispatchers.Unconfined runs the coroutine on this thread until it first suspends, and
        // waitUntil then lets the rest finish.
        GlobalScope.launch(Dispatchers.Unconfined) { summary = get<GetLocationsForApp>()(Unit).first() }
        waitUntil { summary != null }
        assertEquals(77, summary!!.locationId)
        // The string "12" from the settings comes back as VideoTabDomain.Specific(12).
        assertEquals(VideoTabDomain.Specific(12), summary!!.videoTab)
    }
}
