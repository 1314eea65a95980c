package com.weldaza.fma.core.data.remote

/** The studio API (`api/`) as a Retrofit service. */
interface ApiService
