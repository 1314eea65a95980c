package com.weldaza.fma.model

import java.io.Serializable

/** What a class is: its id and name. */
class ClassDescription(var id: Int = 0, var name: String? = null) : Serializable
