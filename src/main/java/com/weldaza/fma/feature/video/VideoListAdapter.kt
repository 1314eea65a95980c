/*
 * Shows a mixed list in which each item is either a video card or a nested list shown as a
 * horizontal row of cards. submitList accepts any list but registers the page callback only for a
 * PagedList, and binding then asks that list to load around the bound position. bindVideo fills a
 * single card, and pageUpdates turns page loads into item notifications for any adapter; both are
 * also used by the category list.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.mpowerfitnessstudio.R
import sdk.domain.video.model.Video

/**
 * Video cards. An item is a [Video] (a card) or a list of videos (one row of cards side by side); a [PagedList]
 * loads its next page as its end comes into view.
 */
class VideoListAdapter(private var onVideoClick: (Video) -> Unit = {}) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Any> = emptyList()
    private val pageCallback = pageUpdates()

    /** The list shown, when it is paged. */
    var currentList: PagedList<*>? = null
        private set

    // Items of other types bind nothing. A paged list's unloaded (null) items count as cards but
    // also bind nothing until their page arrives.
    fun submitList(list: List<Any>) {
        currentList?.removeWeakCallback(pageCallback)
        items = list
        currentList = (list as? PagedList<*>)?.also { it.addWeakCallback(null, pageCallback) }
        notifyDataSetChanged()
    }

    // notifyDataSetChanged rebinds every row, so existing cards get the new listener, and nested
    // rows get it through the inner adapters rebuilt on bind.
    fun setOnVideoClick(listener: (Video) -> Unit) {
        onVideoClick = listener
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    // Anything that is not a List, including a null placeholder, gets the card layout.
    override fun getItemViewType(position: Int) = if (items[position] is List<*>) ROW else CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = if (viewType == ROW) {
            inflater.inflate(R.layout.item_video_category, parent, false).also {
                // The row reuses the category layout with its header hidden, so only the strip of
                // videos shows.
                it.findViewById<View>(R.id.categoryHeader).isVisible = false
                it.findViewById<RecyclerView>(R.id.videoList).layoutManager =
                    LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            }
        } else {
            inflater.inflate(R.layout.item_video, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        currentList?.loadAround(position)
        when (val item = items[position]) {
            is Video -> bindVideo(holder.itemView, item, onVideoClick)
            is List<*> -> holder.itemView.findViewById<RecyclerView>(R.id.videoList).adapter =
                VideoListAdapter(onVideoClick).apply { submitList(item.filterIsInstance<Video>()) }
        }
    }

    private companion object {
        const val CARD = 0
        const val ROW = 1
    }
}

/** Shows [video] on a card of layout item_video. */
internal fun bindVideo(card: View, video: Video, onClick: (Video) -> Unit) {
    card.findViewById<TextView>(R.id.video_title).text = video.name
    card.findViewById<TextView>(R.id.video_instructor_and_category).text =
        card.context.getString(R.string.video_instructor_and_category, video.instructor, video.categoryName)
    card.findViewById<TextView>(R.id.video_difficulty_text).text = video.difficulty
    // Shows whole minutes and the remaining seconds: 125 seconds gives 2 and 5.
    card.findViewById<TextView>(R.id.video_duration).text =
        card.context.getString(R.string.video_duration, video.durationSeconds / 60, video.durationSeconds % 60)
    card.setOnClickListener { onClick(video) }
}

/** Tells this adapter about the rows that a [PagedList] loads. */
internal fun RecyclerView.Adapter<*>.pageUpdates() = object : PagedList.Callback() {
    // Positions and counts come straight from the PagedList, so they match the adapter's positions
    // only when the submitted list is the paged list itself.
    override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count)
    override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
    override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
}
