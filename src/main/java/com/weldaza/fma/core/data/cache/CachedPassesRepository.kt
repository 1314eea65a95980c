package com.weldaza.fma.core.data.cache

/** The user's passes as last loaded, kept until they are cleared. */
interface CachedPassesRepository {
    fun clearPasses()
}
