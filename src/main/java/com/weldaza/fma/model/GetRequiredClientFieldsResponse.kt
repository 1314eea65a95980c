package com.weldaza.fma.model

/** Answer of the studio's required-fields lookup: the client fields that a profile must fill (null: none). */
class GetRequiredClientFieldsResponse(val requiredClientFields: List<String>? = null)
