/*
 * Models the More tab's menu rows as a closed set, so a `when` over them must handle each kind.
 * Every row carries its title, and only the barcode and promos rows carry more.
 */
package com.weldaza.fma.feature.navigation.presentation

import com.google.zxing.BarcodeFormat
import com.weldaza.fma.model.PromosGroup

/**
 * A row of the More tab's menu, with the text that it shows.
 */
sealed class MenuItemPresentation(val title: String) {
    /**
     * Besides the title, holds the barcode format that the member card screen needs to draw the
     * client id.
     */
    class Barcode(title: String, val format: BarcodeFormat, val subtitle: String) : MenuItemPresentation(title)
    class Login(title: String) : MenuItemPresentation(title)
    class Promos(title: String, val promosGroup: PromosGroup) : MenuItemPresentation(title)
    class Perkville(title: String) : MenuItemPresentation(title)
    class Reviews(title: String) : MenuItemPresentation(title)
    class Schedule(title: String) : MenuItemPresentation(title)
    class Store(title: String) : MenuItemPresentation(title)
    class Support(title: String) : MenuItemPresentation(title)
    class SignOut(title: String) : MenuItemPresentation(title)
}
