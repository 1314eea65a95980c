package com.weldaza.fma.feature.profile.domain.action

/** Asks for the passes, from the back-end again when [forceRefresh]. */
class PassesRequest(val forceRefresh: Boolean)
