// Stands in for the maker's interface com.galrelor.contracts.interfaces.TaskCallback (not served by any registry).
package com.galrelor.contracts.interfaces

/** Told the result of a finished task. */
interface TaskCallback<T> {
    fun onTaskComplete(taskResults: T)
}
