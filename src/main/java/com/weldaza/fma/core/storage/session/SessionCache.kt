package com.weldaza.fma.core.storage.session

import com.google.gson.Gson
import com.weldaza.fma.feature.login.data.session.SessionHandler

/** The signed-in session, kept in the [CredentialStore] as Gson. */
class SessionCache(val credentials: CredentialStore, val gson: Gson) : SessionHandler
