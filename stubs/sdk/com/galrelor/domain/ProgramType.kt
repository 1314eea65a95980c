// Stands in for the maker's connect SDK model com.galrelor.domain.ProgramType (not served by any registry).
package com.galrelor.domain

/** The kind of a studio program. */
enum class ProgramType { CLASS, APPOINTMENT, ENROLLMENT, OTHER }
