/*
 * Binds a paged list of categories to rows, each holding a horizontal list of that category's
 * videos. submitList swaps in the new list and moves the page callback to it, so pages loaded
 * later notify the matching rows. Binding a row asks the list to load around that position, which
 * fetches further pages as the user scrolls.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.mpowerfitnessstudio.R
import sdk.domain.video.model.Video
import sdk.domain.video.model.VideoCategory
import sdk.domain.video.model.VideoCategoryWithVideos

/**
 * The paged categories: each row has the category's name, "View all" and its videos side by side. The list shown is
 * [currentList] as soon as it is submitted; rows near its end load the next page.
 */
class CategoryListAdapter(
    private val onCategoryClick: (VideoCategory) -> Unit,
    private val onVideoClick: (Video) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val pageCallback = pageUpdates()

    var currentList: PagedList<VideoCategoryWithVideos>? = null
        private set

    fun submitList(list: PagedList<VideoCategoryWithVideos>) {
        // Unregisters from the old list first, so that its later page loads do not notify rows
        // that now show the new list.
        currentList?.removeWeakCallback(pageCallback)
        currentList = list.also { it.addWeakCallback(null, pageCallback) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = currentList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_video_category, parent, false).also {
            it.findViewById<RecyclerView>(R.id.videoList).layoutManager =
                LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        }
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = currentList ?: return
        // This runs before the null check, so a row whose item is not loaded yet still starts
        // loading its page; that row's views are then left as they were.
        list.loadAround(position)
        val item = list[position] ?: return
        holder.itemView.findViewById<TextView>(R.id.categoryName).text = item.category.title
        holder.itemView.findViewById<TextView>(R.id.viewAll).setOnClickListener { onCategoryClick(item.category) }
        // Each bind builds a new inner adapter, so a recycled row does not keep the previous
        // category's videos or click handler.
        holder.itemView.findViewById<RecyclerView>(R.id.videoList).adapter =
            VideoListAdapter(onVideoClick).apply { submitList(item.videos) }
    }
}
