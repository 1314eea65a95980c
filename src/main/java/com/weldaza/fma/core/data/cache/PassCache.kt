package com.weldaza.fma.core.data.cache

import com.weldaza.fma.api.passes.PassesService
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.mapping.toDomain
import com.weldaza.fma.shared.domain.ContractDomain
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The signed-in user's passes from [PassesService], kept until they are cleared or fetched again. */
class PassCache(
    private val passesService: PassesService,
    private val credentialsManager: CredentialsManager
) : CachedPassesRepository {
    private val lock = Mutex()

    @Volatile
    private var passes: List<ContractDomain>? = null

    /** The active and then the inactive passes; from the back-end when none are kept or [forceRefresh]. */
    suspend fun getPasses(forceRefresh: Boolean): List<ContractDomain> = lock.withLock {
        passes.takeUnless { forceRefresh } ?: fetch().also { passes = it }
    }

    private suspend fun fetch(): List<ContractDomain> = suspendCancellableCoroutine { continuation ->
        passesService.requestPasses(credentialsManager.userId.toLong(), emptyMap(), { response ->
            continuation.resume(response.active.orEmpty().map { it.toDomain(true) } +
                response.inactive.orEmpty().map { it.toDomain(false) })
        }, { continuation.resumeWithException(it) })
    }

    override fun clearPasses() {
        passes = null
    }
}
