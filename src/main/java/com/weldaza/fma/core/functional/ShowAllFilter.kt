/*
 * A similarity filter that ignores the typed text. Blank or not, it returns every original item
 * with all scores set to zero.
 */
package com.weldaza.fma.core.functional

import com.weldaza.fma.core.functional.SimilarityFilter.SimilarityResult

class ShowAllFilter<T : Any>(
    getOriginalValues: () -> List<AutoCompleteAdapter.AutoCompleteItem<T>>,
    onFilterResults: (results: List<SimilarityResult<T>>) -> Unit
) : SimilarityFilter<T>(getOriginalValues, onFilterResults) {
    override fun filterItems(constraint: CharSequence): List<SimilarityResult<T>> = wrapOriginalValues()
}
