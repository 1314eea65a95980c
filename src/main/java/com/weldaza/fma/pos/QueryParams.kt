/*
 * Turns a parameter map into a query string and repeats the key for each array value, with at most
 * 80 values per array.
 */
package com.weldaza.fma.pos

/**
 * For example, mapOf("id" to intArrayOf(1, 2), "q" to "x") gives id=1&id=2&q=x.
 */
fun Map<String, Any>.asLimitedQueryParameters(): String =
    entries.joinToString(separator = "&") { (key, value) ->
        when (value) {
            is IntArray -> value.joinToString(separator = "&", limit = 80, truncated = "") {
                "$key=$it"
            }
            is Array<*> -> value.joinToString(separator = "&", limit = 80, truncated = "") {
                "$key=$it"
            }
            else -> "$key=$value"
        }
    }
