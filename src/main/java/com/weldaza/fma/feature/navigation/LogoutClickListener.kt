/*
 * On any dialog button, calls logout on the fragment's logoutViewModel and runs completeLogout in
 * the callback.
 */
package com.weldaza.fma.feature.navigation

import android.content.DialogInterface

internal class LogoutClickListener(private val fragment: MoreFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.logoutViewModel.logout {
            fragment.logoutViewModel.completeLogout()
        }
    }
}
