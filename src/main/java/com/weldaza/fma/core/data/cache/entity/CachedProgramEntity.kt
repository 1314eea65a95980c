package com.weldaza.fma.core.data.cache.entity

/** A coded item (by [code]) of the parent [parentId], as the cache keeps it. */
class CachedProgramEntity(val id: Long, val parentId: Long, val code: String, val name: String, val description: String)
