/*
 * Base class for Android autocomplete filters that score items against typed text.
 * performFiltering builds the scored results, and the framework passes them to publishResults,
 * which forwards them to the onFilterResults callback. Subclasses supply filterItems for non-blank
 * text; null or blank text yields every item with zero scores.
 */
package com.weldaza.fma.core.functional

import android.widget.Filter

abstract class SimilarityFilter<T : Any>(
    protected val getOriginalValues: () -> List<AutoCompleteAdapter.AutoCompleteItem<T>>,
    private val onFilterResults: (results: List<SimilarityResult<T>>) -> Unit
) : Filter() {

    data class SimilarityResult<T : Any>(
        val item: AutoCompleteAdapter.AutoCompleteItem<T>,
        val matchScores: Map<String, Double>,
        val score: Double = matchScores.values.maxOrNull() ?: 0.0
    )

    protected fun wrapOriginalValues() = getOriginalValues().map { item ->
        SimilarityResult(item, item.matchingStrings.associateWith { 0.0 }, 0.0)
    }

    abstract fun filterItems(constraint: CharSequence): List<SimilarityResult<T>>

    /**
     * Calls performFiltering directly on the caller's thread rather than through filter(). Returns
     * the highest-scoring result, or null when there are no results.
     */
    open fun bestMatch(constraint: CharSequence?): SimilarityResult<T>? {
        val filterResults = performFiltering(constraint)
        @Suppress("UNCHECKED_CAST")
        return (filterResults.values as List<SimilarityResult<T>>).maxByOrNull { it.score }
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return FilterResults().apply {
            val filteredResults = when {
                constraint.isNullOrBlank() -> wrapOriginalValues()
                else -> filterItems(constraint)
            }
            count = filteredResults.size
            values = filteredResults
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        onFilterResults.invoke(results.values as List<SimilarityResult<T>>)
    }
}
