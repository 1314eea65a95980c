/*
 * Renders a location's reviews as rating rows, plus one trailing progress-bar row while
 * loadingMore is true. setReviews replaces the list, addReviews appends a page, and setLoadingMore
 * toggles the trailing row. updateReview and removeReview patch single entries found by id. The
 * view type doubles as the layout resource: row_review for reviews and 0 for the progress row,
 * which onCreateViewHolder builds as a plain ProgressBar.
 */
package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrelor.contracts.interfaces.TaskCallback
import com.weldaza.fma.shared.domain.Review
import com.weldaza.mpowerfitnessstudio.R

/**
 * A location's reviews, one row each (the user's own marked as theirs), with a loading row at the end while the next
 * page loads; a tap on a review goes to the review click callback.
 */
class ReviewsAdapter(private val context: Context, private val userId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val reviews = mutableListOf<Review>()
    /**
     * When true, one extra row is counted at position reviews.size.
     */
    private var loadingMore = false
    private var reviewClickCallback: TaskCallback<Review>? = null

    fun setReviewClickCallback(callback: TaskCallback<Review>?) {
        reviewClickCallback = callback
    }

    fun setReviews(list: List<Review>) {
        reviews.clear()
        reviews.addAll(list)
        notifyDataSetChanged()
    }

    fun addReviews(list: List<Review>) {
        reviews.addAll(list)
        notifyDataSetChanged()
    }

    fun setLoadingMore(loading: Boolean) {
        loadingMore = loading
        notifyDataSetChanged()
    }

    /** Shows the saved [review] in place of the one with its id. */
    fun updateReview(review: Review) {
        // Matching by id rather than by object lets an edited copy replace the one shown; an
        // unknown id changes nothing.
        val index = reviews.indexOfFirst { it.id == review.id }
        if (index >= 0) {
            reviews[index] = review
            notifyItemChanged(index)
        }
    }

    fun removeReview(review: Review) {
        val index = reviews.indexOfFirst { it.id == review.id }
        if (index >= 0) {
            // Later rows shift up by one, and any loading row stays right after the last review.
            reviews.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * For example, 10 reviews while loading gives 11 rows, and the 11th is the progress bar.
     */
    override fun getItemCount(): Int = reviews.size + if (loadingMore) 1 else 0

    /**
     * Using the layout id as the view type lets onCreateViewHolder inflate it directly.
     */
    override fun getItemViewType(position: Int): Int = if (position < reviews.size) R.layout.row_review else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            if (viewType == 0) ProgressBar(context) else LayoutInflater.from(context).inflate(viewType, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row has nothing to bind.
        if (position >= reviews.size) return
        val review = reviews[position]
        val row = holder.itemView
        // The user's own review shows the review_yours text instead of a name; trim drops the
        // stray space when a first or last name is blank.
        row.findViewById<TextView>(R.id.rating_row_rater_name).text = if (review.user.id == userId) {
            context.getString(R.string.review_yours)
        } else {
            "${review.user.firstName} ${review.user.lastName}".trim()
        }
        row.findViewById<RatingBar>(R.id.rating_row_rating_bar).rating = review.rating.toFloat()
        row.findViewById<TextView>(R.id.rating_row_review_text).text = review.reviewText
        row.findViewById<TextView>(R.id.rating_row_visit_name).text = review.visitName
        row.findViewById<TextView>(R.id.rating_row_visit_date).text = review.dateRated
        // The listener is set again on every bind, so a recycled row reports the review it now
        // shows.
        row.setOnClickListener { reviewClickCallback?.onTaskComplete(review) }
    }
}
