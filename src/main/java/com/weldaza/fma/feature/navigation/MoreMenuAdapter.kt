/*
 * Shows a list of menu items, one item_more_menu row each; submit swaps the whole list and redraws
 * every row, and each bind sets the row's text and a click listener for its item.
 */
package com.weldaza.fma.feature.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.databinding.ItemMoreMenuBinding
import com.weldaza.fma.feature.navigation.presentation.MenuItemPresentation

/**
 * The rows of the More tab's menu; a tap on a row hands its item to [onItemClick].
 */
internal class MoreMenuAdapter(
    private val onItemClick: (MenuItemPresentation) -> Unit
) : RecyclerView.Adapter<MoreMenuAdapter.ItemViewHolder>() {

    private var items: List<MenuItemPresentation> = emptyList()

    fun submit(newItems: List<MenuItemPresentation>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemMoreMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.moreItemTitle.text = item.title
        // Set on every bind because holders are recycled; the listener captures this position's
        // item, not the one the holder showed before.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    /** Holds one menu row. */
    class ItemViewHolder(val binding: ItemMoreMenuBinding) : RecyclerView.ViewHolder(binding.root)
}
