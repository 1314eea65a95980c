package com.weldaza.fma.core.functional

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabsIntent
import com.weldaza.fma.f.d.browser.applyBranding
import com.weldaza.mpowerfitnessstudio.R

/**
 * Utility class to launch branded Custom Tabs Intent
 */
class CustomTabsLauncher(
    appContext: Context,
    @StyleRes themeResId: Int = R.style.FitnessBmaTheme
) {
    /**
     * Created once so brand attributes resolve from the given theme rather than the context's own
     * theme.
     */
    private val themeWrapper = ContextThemeWrapper(appContext, themeResId)

    /**
     * Create a [CustomTabsIntent] that's branded with the app's theme colors
     */
     fun createIntent(builder: CustomTabsIntent.Builder.() -> Unit = {}): CustomTabsIntent {
        // Branding is applied before the caller's block, so the block can still override the
        // toolbar color or title.
        return CustomTabsIntent.Builder().apply {
            applyBranding(themeWrapper)
            builder(this)
        }.build()
    }

}
