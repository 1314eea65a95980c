package com.weldaza.fma.model

import java.io.Serializable
import java.util.Date

/** What a class is: its id and name, description, program and session type. */
class ClassDescription(var id: Int = 0, var name: String? = null) : Serializable {
    var description: String? = null
    var prereq: String? = null
    var notes: String? = null
    var lastUpdated: Date? = null
    var program: Program? = null
    var sessionType: SessionType? = null
}

/** A studio's program (a group of class or appointment types), by id and name. */
class Program(var id: Int = 0, var name: String? = null) : Serializable
