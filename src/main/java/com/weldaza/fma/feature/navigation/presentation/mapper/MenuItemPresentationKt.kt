/*
 * Turns each navigation action into a menu item whose title is a localized string resource. The
 * `when` is an expression, so it must cover every action. Only IdCard and PromoGroup can carry
 * titles of their own, and IdCard also carries the barcode format and the client id.
 */
package com.weldaza.fma.feature.navigation.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.location.barcode.barcodeFormat
import com.weldaza.fma.feature.navigation.domain.interactor.Navigation.NavigationAction
import com.weldaza.fma.feature.navigation.presentation.MenuItemPresentation
import com.weldaza.mpowerfitnessstudio.R

fun NavigationAction.toPresentation(context: Context): MenuItemPresentation = when (this) {
    is NavigationAction.IdCard -> MenuItemPresentation.Barcode(title ?: context.getString(R.string.menu_id_card), barcode.barcodeFormat(), clientId)
    NavigationAction.Login -> MenuItemPresentation.Login(context.getString(R.string.sign_in))
    is NavigationAction.PromoGroup -> MenuItemPresentation.Promos(promosGroup.name, promosGroup)
    NavigationAction.Perkville -> MenuItemPresentation.Perkville(context.getString(R.string.menu_perkville))
    NavigationAction.Reviews -> MenuItemPresentation.Reviews(context.getString(R.string.menu_reviews))
    NavigationAction.Schedule -> MenuItemPresentation.Schedule(context.getString(R.string.menu_schedule))
    NavigationAction.Store -> MenuItemPresentation.Store(context.getString(R.string.menu_store))
    NavigationAction.Support -> MenuItemPresentation.Support(context.getString(R.string.menu_support))
    NavigationAction.Logout -> MenuItemPresentation.SignOut(context.getString(R.string.sign_out))
}
