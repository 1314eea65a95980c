package com.weldaza.fma.core.data.remote.model

/** A country as the back-end sends it. */
class RemoteCountry(val id: Int?, val name: String?, val code: String?, val abbreviation: String?)
