/*
 * Themes a Custom Tabs builder: the toolbar uses the brandColor attribute resolved from the given
 * context, and the page title is shown.
 */
@file:JvmName("CustomTabsBrandingKt")

package com.weldaza.fma.f.d.browser

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent
import com.weldaza.fma.common.ui.util.DrawableUtils
import com.weldaza.mpowerfitnessstudio.R

fun CustomTabsIntent.Builder.applyBranding(context: Context): CustomTabsIntent.Builder = apply {
    setToolbarColor(DrawableUtils.resolveColor(context, R.attr.brandColor))
    setShowTitle(true)
}
