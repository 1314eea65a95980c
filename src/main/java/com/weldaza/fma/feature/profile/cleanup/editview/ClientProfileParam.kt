package com.weldaza.fma.feature.profile.cleanup.editview

/** How the edit profile screen asks for the client's profile: anew from the back-end, or as last loaded. */
data class ClientProfileParam(val forceRefresh: Boolean = false) {
    companion object {
        fun wrap(param: ClientProfileParam): ClientProfileParam = param
    }
}
