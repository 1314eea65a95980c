package com.weldaza.fma.text

/**
 * Returns the first character of the string in upper case,
 * or an empty string if the string is empty.
 */
fun String.initial() : String = if (isNotEmpty()) get(0).toUpperCase().toString() else ""
