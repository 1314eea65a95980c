package com.weldaza.fma.core.storage.session

/** Keeps the signed-in user's credentials on the phone. */
interface CredentialStore
