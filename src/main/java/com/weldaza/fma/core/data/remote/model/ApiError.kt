package com.weldaza.fma.core.data.remote.model

/** The identity server's error answer: a code, a message and the fields at fault. */
class ApiError(val code: String? = null, val message: String? = null, val fieldErrors: List<FieldError>? = null)

/** A field at fault, with the server's message about it. */
class FieldError(val field: String? = null, val message: String? = null)
