/*
 * Checks the URIs that DeepLinkFactoryImpl builds. Class and appointment links carry the item id
 * in the path and the studio as siteId, the categories link carries neither, and the profile
 * schedule link adds objectId only for a non-null id.
 */
package com.weldaza.fma.f.d.deeplink.impl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The in-app links that home and the schedule open: class, appointment, store and profile schedule. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkFactoryImplTest {
    private val factory = DeepLinkFactoryImpl()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun bookingLinksCarryTheItemAndItsStudio() {
        // For example, classUri(42, 7) gives scheme book, host class, last path segment 42 and
        // siteId=7, the same shape as the appointment string checked below.
        val uri = factory.classUri(42L, 7)
        assertEquals("book", uri.scheme)
        assertEquals("class", uri.host)
        assertEquals("42", uri.lastPathSegment)
        assertEquals("7", uri.getQueryParameter("siteId"))
        assertEquals("book://appointment/5?siteId=3", factory.appointmentUri(5L, 3).toString())
        assertEquals("buy://categories", factory.categoriesUri().toString())
    }

    @Test
    fun profileScheduleAddsTheObjectIdOnlyWhenGiven() {
        // With null the objectId parameter is absent altogether, so getQueryParameter answers
        // null.
        val plain = factory.profileScheduleUri(null)
        assertEquals("/profile/schedule", plain.path)
        assertNull(plain.getQueryParameter("objectId"))
        assertEquals("99", factory.profileScheduleUri(99L).getQueryParameter("objectId"))
    }
}
