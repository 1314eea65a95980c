package com.weldaza.fma.core.functional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import org.apache.commons.text.similarity.JaroWinklerSimilarity
import org.apache.commons.text.similarity.SimilarityScore
import java.util.Locale

/**
 * AutoCompleteAdapter is a customizable version of [ArrayAdapter] that provides [CharSequence]
 * similarity score filtering on the items specified.
 *
 * @param inflater a [LayoutInflater]
 * @param layoutResId a [LayoutRes] resource id for every dropdown item, it should correspond to a
 * TextView (or a template containing a TextView).
 * @param textViewId an [Int] specifying the ID of the TextView within the layout, or 0 when the
 * dropdown item itself is a TextView.
 * @param items a collection of objects represented as [AutoCompleteItem]s of type [T].
 * @param filterSimilarityMatcher an instance of [SimilarityScore] to be used, or null to show all
 * items.
 * @param threshold a [Double] between `[0,1]` inclusive. Text is filtered to values within the
 * threshold.
 * @param afterValidationAutoFix a function that can be used to fix the related data against user
 * input after validation
 */
class AutoCompleteAdapter<T : Any> constructor(
    private val inflater: LayoutInflater,
    @LayoutRes private val layoutResId: Int,
    @IdRes private val textViewId: Int = 0,
    items: MutableList<AutoCompleteItem<T>> = mutableListOf(),
    filterSimilarityMatcher: SimilarityScore<Double>? = JaroWinklerSimilarity(),
    threshold: Double = 0.7,
    private val afterValidationAutoFix: (T?) -> Unit = {}
) : BaseAdapter(), Filterable, AutoCompleteTextView.Validator {

    class AutoCompleteItem<T : Any>(
        val item: T,
        val displayString: String,
        val matchingStrings: List<String>
    ) {
        /**
         * Upper-cased once per item with the device's default locale, so case folding can differ
         * between locales.
         */
        val upperCaseMatchStrings =
            matchingStrings.map { it.uppercase(Locale.getDefault()) }

        override fun toString(): String{
            return displayString
        }

        /**
         * upperCaseMatchStrings is left out because it is derived from matchingStrings;
         * updateItems relies on this equality to skip identical lists.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is AutoCompleteItem<*> &&
                    item == other.item &&
                    displayString == other.displayString &&
                    matchingStrings == other.matchingStrings)
        }

        /**
         * Combines the same three fields as equals, so equal items always hash equally.
         */
        override fun hashCode(): Int {
            var result = item?.hashCode() ?: 0
            result = 31 * result + displayString.hashCode()
            result = 31 * result + matchingStrings.hashCode()
            return result
        }
    }

    // Holds the caller's list itself, so filtering and updateItems rewrite that list; allItems is
    // a separate copy kept as the unfiltered source.
    private val filteredItems: MutableList<AutoCompleteItem<T>> = items
    private val allItems: MutableList<AutoCompleteItem<T>> = items.toMutableList()

    // Guards allItems so a filtering snapshot never sees a half-applied updateItems.
    private val lock: Any = Any()

    // Built once, on first use by getFilter or fixText; a null matcher shows every item
    // unfiltered.
    val matcher: SimilarityFilter<T> by lazy {
        if (filterSimilarityMatcher == null) {
            ShowAllFilter<T>(
                { synchronized(lock) { allItems.toList() } },
                { results: List<SimilarityFilter.SimilarityResult<T>> ->
                    filteredItems.clear()
                    filteredItems.addAll(results.map { it.item })
                    // An empty result invalidates the data set instead of reporting a change,
                    // since no rows remain to show.
                    if (results.isNotEmpty()) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                })
        } else {
            ThresholdSimilarityFilter<T>(
                filterSimilarityMatcher,
                threshold,
                { synchronized(lock) { allItems.toList() } },
                { results: List<SimilarityFilter.SimilarityResult<T>> ->
                    filteredItems.clear()
                    filteredItems.addAll(results.map { it.item })
                    if (results.isNotEmpty()) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                })
        }
    }

    fun updateItems(items: Collection<AutoCompleteItem<T>>) {
        // Element-wise comparison through AutoCompleteItem.equals; identical content skips the
        // reset and the notification.
        if (allItems != items) {
            synchronized(lock) {
                allItems.clear()
                allItems.addAll(items)
                // Any current filter result is discarded until the next filter pass.
                filteredItems.clear()
                filteredItems.addAll(items)
            }
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    override fun getItem(position: Int): AutoCompleteItem<T>? {
        // A position beyond the filtered list yields null instead of throwing.
        return filteredItems.getOrNull(position)
    }

    override fun getFilter(): Filter {
        return matcher
    }

    // Ids are positions, so they change whenever filtering reorders or drops items.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    // With no best match, the callback receives null and the text is cleared to an empty string.
    override fun fixText(invalidText: CharSequence?): CharSequence {
        val result = matcher.bestMatch(invalidText)?.item
        afterValidationAutoFix(result?.item)
        return result?.displayString ?: ""
    }

    override fun getAutofillOptions(): Array<CharSequence?>? {
        // The superclass options take precedence; nothing filtered gives null rather than an empty
        // array.
        return super.getAutofillOptions() ?: if (filteredItems.isEmpty()) {
            null
        } else {
            filteredItems.map { it.displayString }.toTypedArray<CharSequence?>()
        }
    }

    // Valid only on an exact, case-sensitive match against all items, not just the filtered ones;
    // null text is never valid.
    override fun isValid(text: CharSequence?): Boolean {
        return allItems.map { it.displayString }.contains(text?.toString())
    }

    private fun bindView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View =
            convertView ?: inflater.inflate(
                layoutResId,
                parent,
                false
            )
        // An id of 0 means the inflated root itself must be a TextView.
        val textView: TextView? = if (textViewId == 0) {
            // If no custom textViewID is specified, attempt to cast as TextView
            view as? TextView
        } else {
            // Otherwise, find the TextView field within the layout
            view.findViewById<TextView>(textViewId)
        }

        // Throws when the root is not a TextView or the id is not found in the layout.
        textView?.let { tv ->
            val item = getItem(position)
            tv.text = item?.displayString
        } ?: throw IllegalStateException("The adapter requires the resource ID to be a TextView")

        return view
    }
}
