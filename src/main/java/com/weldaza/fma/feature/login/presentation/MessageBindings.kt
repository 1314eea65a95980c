/*
 * Shows a message box with a title and a subtitle, styled as an error or as info, and turns thrown
 * errors into one of two pairs of generic messages. displayCommonError picks a pair of string
 * resources and passes it to the resource-id bindMessageText. That overload resolves the strings
 * and hands them to the String overload, which calls showMessage to style the box before it sets
 * the text and the click behaviour.
 */
package com.weldaza.fma.feature.login.presentation

import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.weldaza.fma.data.remote.error.NoNetworkException
import com.weldaza.fma.databinding.MessageLayoutBinding
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.mpowerfitnessstudio.R

fun MessageLayoutBinding.bindMessageText(
    errorTitle: String,
    errorMessage: String,
    isError: Boolean,
    onMessageClick: ((View) -> Unit)?,
) {
    // Runs first, so the box is visible and restyled before the text changes.
    showMessage(true, isError)
    messageHeader.text = errorTitle
    messageSubHeader.text = errorMessage
    if (onMessageClick != null) {
        // OR adds the underline bit and keeps every other paint flag already on the subheader.
        messageSubHeader.paintFlags = messageSubHeader.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        messageSubHeader.onDebounceClickDo(onMessageClick)
    } else {
        // If we don't pass in a click listener, let's clear the existing click listener.
        messageSubHeader.setOnClickListener(null)
        // AND with the inverted flag clears only the underline bit. A reused binding may still be
        // underlined and clickable from an earlier call.
        messageSubHeader.paintFlags = messageSubHeader.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}

/**
 * Strings are resolved through the root view's context. The defaults make this an error message
 * with no click handler.
 */
fun MessageLayoutBinding.bindMessageText(
    @StringRes errorTitle: Int,
    @StringRes errorMessage: Int,
    isError: Boolean = true,
    onMessageClick: ((View) -> Unit)? = null,
) {
    bindMessageText(
        errorTitle = root.context.getString(errorTitle),
        errorMessage = root.context.getString(errorMessage),
        isError = isError,
        onMessageClick = onMessageClick
    )
}

fun MessageLayoutBinding.showMessage(show: Boolean, isError: Boolean = true) {
    // When hiding, the restyling below is skipped, so the last background, icon and tint stay in
    // place.
    messageLayout.isVisible = show
    if (show) {
        messageLayout.setBackgroundResource(
            if (isError) R.drawable.message_box_error
            else R.drawable.message_box_info
        )
        messageIcon.setImageResource(if (isError) R.drawable.ic_error else R.drawable.ic_info)
        // SRC_ATOP tints only the icon's drawn pixels with the chosen colour.
        messageIcon.setColorFilter(
            ContextCompat.getColor(
                messageIcon.context,
                if (isError) R.color.aurora_error else R.color.blue
            ),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}

fun MessageLayoutBinding.displayCommonError(throwable: Throwable) {
    // Only NoNetworkException gets the network-specific text. Every other throwable gets the
    // generic pair, always styled as an error with no click handler.
    if (throwable is NoNetworkException) {
        bindMessageText(
            errorTitle = R.string.generic_error_message_network_unavailable_header,
            errorMessage = R.string.generic_error_message_network_unavailable_sub_header
        )
    } else {
        bindMessageText(
            errorTitle = R.string.generic_error_message_header,
            errorMessage = R.string.generic_error_message_sub_header
        )
    }
}
