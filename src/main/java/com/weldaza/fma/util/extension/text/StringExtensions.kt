package com.weldaza.fma.util.extension.text

/** The first letter of the text in capitals, or "" for empty text. */
fun String.initialCapital(): String = take(1).uppercase()
