/*
 * Strips leading and trailing whitespace from an editable's text in place.
 */
package com.weldaza.fma.text

import android.text.Editable

fun Editable.trim() {
    val trimmed = toString().trim()
    clear()
    append(trimmed)
}
