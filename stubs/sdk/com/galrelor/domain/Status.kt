// Stand-in for the maker's domain SDK (not served by any registry): a class's booking status.
package com.galrelor.domain

/** A booking status: its number (which action the class screen offers) and its name. */
class Status(val id: Int = 0, val name: String? = null)
