/*
 * Turns string annotations with the key "link" into clickable spans, with overloads taking a
 * ClickableSpan, a lambda or any CharSequence.
 */
package com.weldaza.fma.text

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.View

/**
 * Copies the text into a mutable SpannableString and puts the action over the range of each "link"
 * annotation; other annotations are ignored.
 */
fun SpannedString.addAction(action: ClickableSpan) : SpannableString {
    val spannable = SpannableString(this)
    for (annotation in getSpans(0, length, Annotation::class.java)) {
        if (annotation.key == "link") {
            val start = getSpanStart(annotation)
            val end = getSpanEnd(annotation)
            // Exclusive on both ends, so text inserted at the edges does not join the link.
            val flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            spannable.setSpan(action, start, end, flags)
        }
    }
    return spannable
}

fun SpannedString.addAction(action: (view: View) -> Unit) : SpannableString {

    return addAction(object : ClickableSpan() {
        override fun onClick(widget: View) {
            action.invoke(widget)
        }
    })
}

/**
 * A plain String or other non-SpannedString input is returned unchanged.
 */
fun CharSequence.addAction(action: (view: View) -> Unit) : CharSequence {
    return if (this is SpannedString) {
        addAction(action)
    } else this
}
