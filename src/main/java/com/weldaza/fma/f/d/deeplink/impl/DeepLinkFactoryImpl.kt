/*
 * Builds deeplink URIs from fixed scheme strings; class and appointment links put the id in the
 * path and siteId in a query parameter.
 */
package com.weldaza.fma.f.d.deeplink.impl

import android.net.Uri
import com.weldaza.fma.f.d.deeplink.DeepLinkFactory

class DeepLinkFactoryImpl : DeepLinkFactory {
    override fun classUri(id: Long, siteId: Int) = "book://class/$id?siteId=$siteId".asUri()

    override fun appointmentUri(id: Long, siteId: Int) =
        "book://appointment/$id?siteId=$siteId".asUri()

    override fun categoriesUri() = "buy://categories".asUri()

    override fun profileScheduleUri(objectId: Long?): Uri {
        return "bma29147://app.example/profile/schedule".asUri().buildUpon().apply {
            // The objectId parameter is added only when it is non-null; for example, 42 adds
            // objectId=42 to the query.
            objectId?.let { appendQueryParameter("objectId", "$it") }
        }.build()
    }

    private fun String.asUri() = Uri.parse(this)
}
