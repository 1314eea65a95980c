package com.weldaza.fma.core.data.remote.user

/** The signed-in user's settings. */
interface UserSettings
