// Stands in for the maker's string-similarity library (not served by any registry): its score contract and default
// metric, handing on to Apache commons-text.
package similarity.text.string.metric.api

import org.apache.commons.text.similarity.JaroWinklerSimilarity
import org.apache.commons.text.similarity.SimilarityScore

/** A similarity score of two strings. */
interface StringSimilarity<R> : SimilarityScore<R>

/** The default metric: Jaro-Winkler similarity, 0 (unlike) to 1 (equal). */
class DefaultStringSimilarity : StringSimilarity<Double> {
    private val metric = JaroWinklerSimilarity()

    override fun apply(left: CharSequence, right: CharSequence): Double = metric.apply(left, right)
}
