/*
 * Fills a shared empty/error panel inside this View with an icon, a header, an optional sub-header
 * and at most one button. The view must contain every child id these functions look up. The two
 * empty-state variants tint the given icon, and the error variant tints a fixed error icon. Each
 * variant sets the visibility of both buttons, so a panel switched between empty and error states
 * does not keep the previous state's button.
 */
package com.weldaza.fma.feature.common.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.weldaza.fma.core.ui.drawable.getTintedDrawable
import com.weldaza.fma.core.ui.tint.applyTint
import com.weldaza.mpowerfitnessstudio.R
import com.weldaza.fma.R as FmaR

fun View.bindEmptyMessage(header: String, subHeader: String, @DrawableRes iconRes: Int) {
    // The icon is tinted with the same neutral colour in every state; only the drawable changes.
    val iconColor = ContextCompat.getColor(context, R.color.aurora_neutral_2)
    val tintedDrawable = getTintedDrawable(context, iconColor, iconRes)

    findViewById<Button>(FmaR.id.emptyActionButton).isVisible = false
    findViewById<ImageView>(FmaR.id.emptyIcon).setImageDrawable(tintedDrawable)
    findViewById<TextView>(FmaR.id.emptyHeader).text = header
    // A blank sub-header such as "" or "  " is hidden so it leaves no empty row, though its text
    // is still assigned.
    findViewById<TextView>(FmaR.id.emptySubHeader).isVisible = subHeader.isNotBlank()
    findViewById<TextView>(FmaR.id.emptySubHeader).text = subHeader
    findViewById<TextView>(FmaR.id.refreshButton).isVisible = false
}

fun View.bindEmptyMessageWithAction(
    header: String,
    subHeader: String,
    @DrawableRes iconRes: Int,
    actionText: String? = null,
    action: ((View) -> Unit)? = null
) {
    val iconColor = ContextCompat.getColor(context, R.color.aurora_neutral_2)
    val tintedDrawable = getTintedDrawable(context, iconColor, iconRes)

    // The button shows only when an action is passed; giving actionText alone leaves it hidden.
    findViewById<Button>(FmaR.id.emptyActionButton).isVisible = action != null
    findViewById<Button>(FmaR.id.emptyActionButton).text = actionText
    // The click handler is set even without an action; the safe call then makes a click do
    // nothing.
    findViewById<Button>(FmaR.id.emptyActionButton).onDebounceClickDo {
        action?.invoke(it)
    }
    findViewById<ImageView>(FmaR.id.emptyIcon).setImageDrawable(tintedDrawable)
    findViewById<TextView>(FmaR.id.emptyHeader).text = header
    findViewById<TextView>(FmaR.id.emptySubHeader).isVisible = subHeader.isNotBlank()
    findViewById<TextView>(FmaR.id.emptySubHeader).text = subHeader
    findViewById<TextView>(FmaR.id.refreshButton).isVisible = false
}

fun View.bindErrorMessage(header: String, subHeader: String, refreshAction: (View) -> Unit) {
    val iconColor = ContextCompat.getColor(context, R.color.aurora_neutral_2)
    val tintedDrawable = getTintedDrawable(context, iconColor, R.drawable.ic_error)

    findViewById<ImageView>(FmaR.id.emptyIcon).setImageDrawable(tintedDrawable)
    findViewById<TextView>(FmaR.id.emptyHeader).text = header
    findViewById<TextView>(FmaR.id.emptySubHeader).isVisible = subHeader.isNotBlank()
    findViewById<TextView>(FmaR.id.emptySubHeader).text = subHeader
    // The error state offers only the refresh button, so the action button is hidden.
    findViewById<Button>(FmaR.id.emptyActionButton).isVisible = false
    findViewById<TextView>(FmaR.id.refreshButton).isVisible = true
    findViewById<TextView>(FmaR.id.refreshButton).compoundDrawables.applyTint(context, R.attr.brandColorSecondary)
    findViewById<TextView>(FmaR.id.refreshButton).onDebounceClickDo { refreshAction(it) }
}
