package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.RemoteClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A remote client is a prospect while it is not active. */
class RemoteClientMappingsTest {
    /**
     * Only the last argument differs between the two clients compared.
     */
    private fun client(isActive: Boolean) = RemoteClient("100015", "Jane", "Doe", "jane@example.com", "512-555-0101", isActive)

    @Test
    fun anActiveClientIsNoProspectAndAnInactiveOneIs() {
        assertFalse(client(isActive = true).toDomain().isProspect)
        assertTrue(client(isActive = false).toDomain().isProspect)
    }
}
