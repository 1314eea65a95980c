/*
 * Scores each item's upperCaseMatchStrings against the upper-cased search text using the given
 * Commons Text similarity measure, with a bonus for prefix matches. It then keeps strong matches
 * or, if there are none, matches above the threshold.
 */
package com.weldaza.fma.core.functional

import com.weldaza.fma.core.functional.SimilarityFilter.SimilarityResult
import org.apache.commons.text.similarity.SimilarityScore
import org.apache.commons.text.similarity.SimilarityScoreFrom
import java.util.Locale

class ThresholdSimilarityFilter<T : Any>(
    private val matcher: SimilarityScore<Double>,
    private val threshold: Double,
    getOriginalValues: () -> List<AutoCompleteAdapter.AutoCompleteItem<T>>,
    onFilterResults: (results: List<SimilarityResult<T>>) -> Unit
) : SimilarityFilter<T>(getOriginalValues, onFilterResults) {
    override fun filterItems(constraint: CharSequence): List<SimilarityResult<T>> {
        val searchString = constraint.toString().uppercase(Locale.getDefault())
        val results = getOriginalValues().map { item ->
            val resultMap = mutableMapOf<String, Double>()
            item.upperCaseMatchStrings.forEach { matchString ->
                var result = SimilarityScoreFrom(matcher, searchString).apply(matchString)
                // Strings starting with the search text get a score bonus
                if (matchString.startsWith(searchString)) {
                    // Halves the gap to 1: for example, 0.6 becomes 0.6 + 0.4 * 0.5 = 0.8.
                    result += (1 - result) * 0.5
                }
                resultMap[matchString] = result
            }
            SimilarityResult(item, resultMap)
        }

        // Results scoring 0.9 or more are returned alone. Only when none reach 0.9 does the looser
        // threshold apply, and that comparison is strict.
        return results.filter { it.score >= 0.9 }
            .ifEmpty { results.filter { it.score > threshold } }
    }
}
