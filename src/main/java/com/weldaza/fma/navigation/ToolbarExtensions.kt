package com.weldaza.fma.navigation

import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.common.ui.util.DrawableUtils
import com.weldaza.mpowerfitnessstudio.R

fun Toolbar.setupWithNavControllerTopDestinations(navController: NavController) {
    val topLevelDestinations = navController.topLevelDestinations
    val configuration = AppBarConfiguration.Builder(topLevelDestinations)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener(ReturnFalse)
        .build()
    setupWithNavController(navController, configuration)
}

fun Toolbar.withCloseButton(func: (View) -> Unit): Toolbar {
    return withCloseButton(ClickListenerAdapter(func))
}

fun Toolbar.withCloseButton(listener: View.OnClickListener?): Toolbar {
    return withNavIcon(R.drawable.ic_close_white_24dp, listener)
}

fun Toolbar.withNavIcon(@DrawableRes icon: Int, listener: View.OnClickListener?): Toolbar {
    val navIcon = ContextCompat.getDrawable(context, icon)?.also {
        DrawableCompat.setAutoMirrored(it, true)
        it.setColorFilter(
            DrawableUtils.resolveColorAttribute(context, R.attr.brandContrastingColor),
            PorterDuff.Mode.SRC_ATOP,
        )
    }

    navigationIcon = navIcon
    setNavigationOnClickListener(listener)

    return this
}
