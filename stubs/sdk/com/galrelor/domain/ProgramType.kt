// Stand-in for the maker's domain SDK (not served by any registry): the kinds of programs a studio sells.
package com.galrelor.domain

/** The kind of a program or service category, as the back-end names it. */
enum class ProgramType {
    CLASS, ENROLLMENT, APPOINTMENT, OTHER;

    companion object {
        /** The type named [value] (any case), or [OTHER]. */
        @JvmStatic
        fun fromString(value: String?): ProgramType = values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OTHER
    }
}
