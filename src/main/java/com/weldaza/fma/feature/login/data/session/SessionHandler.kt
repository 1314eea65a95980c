package com.weldaza.fma.feature.login.data.session

/** What the sign-in hands the signed-in session to. */
interface SessionHandler
