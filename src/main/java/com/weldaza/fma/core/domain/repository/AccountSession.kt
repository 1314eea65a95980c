package com.weldaza.fma.core.domain.repository

import com.google.gson.Gson
import com.weldaza.fma.config.AppConfig
import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.CountryField
import com.weldaza.fma.core.domain.filter.CountryFilter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Whether a read may answer from what an earlier one loaded ([Enabled]) or reloads from the back-end ([Refresh]). */
enum class CacheMode { Enabled, Refresh;
    /** How a read uses the cache: REFRESH fetches anew. */
    enum class Option { REFRESH } }

/** The countries that an account may name, from the identity server (`connect/countries`). */
class AccountSession(private val client: OkHttpClient = OkHttpClient()) {
    private var cached: List<Country>? = null

    fun observeCountries(filter: CountryFilter, cacheMode: CacheMode?): Flow<List<Country>> =
        flow { emit(fetchCountries(filter, cacheMode)) }

    suspend fun fetchCountries(filter: CountryFilter, cacheMode: CacheMode?): List<Country> {
        val countries = cached.takeIf { cacheMode == CacheMode.Enabled } ?: load().also { cached = it }
        val comparator = filter.sort.map { (field, ascending) ->
            when (field) {
                CountryField.NAME -> compareBy<Country> { it.name }
            }.let { if (ascending) it else it.reversed() }
        }.reduceOrNull { first, next -> first.then(next) }
        return comparator?.let { countries.sortedWith(it) } ?: countries
    }

    private suspend fun load(): List<Country> = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(AppConfig.environment + "connect/countries").build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("countries not loaded: ${response.code}")
            Gson().fromJson(response.body!!.string(), Array<Country>::class.java).toList()
        }
    }
}
