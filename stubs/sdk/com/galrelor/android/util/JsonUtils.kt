// Stands in for the maker's utility com.galrelor.android.util.JsonUtils (not served by any registry).
package com.galrelor.android.util

import com.google.gson.Gson

/** JSON conversion with Gson. */
object JsonUtils {
    private val gson = Gson()

    /** Parses [json] into a [type]; null for null input. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)
}
