package com.weldaza.fma.f.d.deeplink

import android.net.Uri

/**
 * Helper to generate app deeplinks. All app classes/presentation layer shall use this factory to
 * build deeplinks that can be later forwarded for processing
 */
interface DeepLinkFactory {
    /**
     * Create link to class of given classId, and from given siteId
     */
    fun classUri(id: Long, siteId: Int): Uri
    /**
     * Create link to appointment of a given id, and from given siteId
     */
    fun appointmentUri(id: Long, siteId: Int): Uri
    /**
     * Create link to categories
     */
    fun categoriesUri(): Uri
    /**
     * Create link to profile schedule, optionally for a given object id
     */
    fun profileScheduleUri(objectId: Long?): Uri
}
