package com.weldaza.fma.feature.navigation.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.location.barcode.toBarcodeFormat
import com.weldaza.fma.feature.navigation.interactor.NavigationAction
import com.weldaza.fma.feature.navigation.presentation.MenuItemPresentation
import com.weldaza.mpowerfitnessstudio.R

fun NavigationAction.toPresentation(context: Context): MenuItemPresentation = when (this) {
    is NavigationAction.Barcode -> MenuItemPresentation.Barcode(title, format.toBarcodeFormat(), subtitle.orEmpty())
    is NavigationAction.Promos -> MenuItemPresentation.Promos(promosGroup.name, promosGroup)
    NavigationAction.Perkville -> MenuItemPresentation.Perkville(context.getString(R.string.menu_perkville))
    NavigationAction.Reviews -> MenuItemPresentation.Reviews(context.getString(R.string.menu_reviews))
    NavigationAction.LocationInfo -> MenuItemPresentation.LocationInfo(context.getString(R.string.location_info))
    NavigationAction.Notifications -> MenuItemPresentation.Notifications(context.getString(R.string.menu_notifications))
    NavigationAction.Settings -> MenuItemPresentation.Settings(context.getString(R.string.menu_settings))
    NavigationAction.SignOut -> MenuItemPresentation.SignOut(context.getString(R.string.sign_out))
    NavigationAction.Divider -> MenuItemPresentation.Divider
}
