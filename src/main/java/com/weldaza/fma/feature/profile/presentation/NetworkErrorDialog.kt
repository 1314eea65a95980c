package com.weldaza.fma.feature.profile.presentation

import com.weldaza.mpowerfitnessstudio.R

/**
 * Tells the user that the studio could not be reached.
 */
class NetworkErrorDialog : ErrorDialogFragment() {
    override val messageRes = R.string.network_operation_error
}
