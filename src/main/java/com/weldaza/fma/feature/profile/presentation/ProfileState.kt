package com.weldaza.fma.feature.profile.presentation

/** What the edit profile screen shows: loading, signed out, the form (checked or with errors to show), or a load error. */
sealed class ProfileState {
    object ProfileInitialState : ProfileState()
    object ProfileLoggedOutState : ProfileState()
    /** A booking that no profile row has selected. */
    object Unselected : ProfileState()
    data class ProfileErrorState(val error: Throwable, val header: String, val subHeader: String) : ProfileState()
    data class ProfileSavedState(val fields: ProfileFieldStates, val avatarState: ProfileAvatarItem) : ProfileState()
    data class ProfileLoadingState(val loading: FormErrorState, val fields: ProfileFieldStates, val avatarState: ProfileAvatarItem) : ProfileState()
}
