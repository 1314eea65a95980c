package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.model.UserItem
import com.weldaza.fma.model.PromosGroup

/**
 * What the More tab offers: its menu entries and the account shown above them.
 */
object Navigation {

    /** An entry of the More tab's menu. */
    sealed class NavigationAction {
        /** The member card: the client id as a barcode, with the studio's name when it is not the only one. */
        class IdCard(val clientId: String, val barcode: String, val title: String? = null) : NavigationAction()
        object Login : NavigationAction()
        class PromoGroup(val promosGroup: PromosGroup) : NavigationAction()
        object Perkville : NavigationAction()
        object Reviews : NavigationAction()
        object Schedule : NavigationAction()
        object Store : NavigationAction()
        object Support : NavigationAction()
        object Logout : NavigationAction()
    }

    /** The account above the menu: the signed-in user with the client id (null when the id card is hidden), or nobody. */
    sealed class AccountState {
        class Authenticated(val user: UserItem, val clientId: String?) : AccountState()
        object Unauthenticated : AccountState()
    }
}
