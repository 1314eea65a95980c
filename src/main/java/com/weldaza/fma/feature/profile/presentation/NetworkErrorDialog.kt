package com.weldaza.fma.feature.profile.presentation

import android.content.DialogInterface
import com.weldaza.mpowerfitnessstudio.R

/**
 * Tells the user that the studio could not be reached; with a [listener], it offers Retry beside OK.
 */
class NetworkErrorDialog(
    listener: DialogInterface.OnClickListener? = null,
    canCancel: Boolean = true
) : ErrorDialogFragment(listener) {
    override val messageRes = R.string.network_operation_error
    override val offersRetry = true

    init {
        isCancelable = canCancel
    }
}
