package com.weldaza.fma.feature.profile.domain.interactor.params

/** Asks for the profile of the user's client at the selected studio. */
class ClientProfileParams
