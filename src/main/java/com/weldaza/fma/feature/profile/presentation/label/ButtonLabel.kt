/*
 * Gives profile buttons a label whose text is read once, in the base constructor, from a string
 * resource through the given context.
 */
package com.weldaza.fma.feature.profile.presentation.label

import android.content.Context
import androidx.annotation.StringRes
import com.weldaza.mpowerfitnessstudio.R

sealed class ButtonLabel(context: Context? = null, @StringRes id: Int? = null) {
    // Empty when no string resource is given or it cannot be resolved
    val text: String = id?.let { context?.resources?.getString(it) } ?: ""

    /**
     * Passes no context or resource id, so its text is the empty string.
     */
    object NoLabel : ButtonLabel()
    /**
     * Data class equality uses only the held context, since the resource id is fixed by the
     * subclass.
     */
    data class Cancel(private val context: Context) : ButtonLabel(context, R.string.cancel_button)
    data class RateAndReview(private val context: Context) : ButtonLabel(context, R.string.rate_review_button)
    data class EditReview(private val context: Context) : ButtonLabel(context, R.string.edit_review_button)
}
