/*
 * Gives a zone's short name only when its offset differs from the device's offset at a given
 * instant.
 */
@file:JvmName("TimeZoneKt")

package com.weldaza.fma.time

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

private val ZONE_NAME_FORMATTER = DateTimeFormatter.ofPattern("z")

fun ZonedDateTime.getShortZoneName(): String {
    return format(ZONE_NAME_FORMATTER)
}

/**
 * Compares offsets, not IDs, so two IDs with the same offset give null; a null or unknown ID
 * throws inside ZoneId.of and also gives null.
 */
fun getDifferentZoneName(timeZone: String?, instant: Instant): String? {
    return try {
        val zonedDateTime = ZonedDateTime.ofInstant(instant, ZoneId.of(timeZone))
        val zoneOffset = zonedDateTime.offset
        val sysZoneOffset = zonedDateTime.withZoneSameInstant(ZoneId.systemDefault()).offset
        if (zoneOffset != sysZoneOffset) {
            zonedDateTime.getShortZoneName()
        } else null
    } catch (ex: Exception) {
        null
    }
}
