/*
 * Shows a list of categories as text rows and reports taps on a row to an optional callback.
 * setItems replaces the whole list and redraws it, and each bind writes the row's name and click
 * handler onto a recycled view.
 */
package com.weldaza.fma.feature.buy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.domain.PosCategoryState
import com.weldaza.fma.feature.buy.presentation.mapper.toPresentation
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.mpowerfitnessstudio.R

internal class CategoryAdapter(
    private val onItemClick: ((PosCategoryState) -> Unit)? = null,
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private val items: MutableList<PosCategoryState> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.category_row, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setItems runs again.
     */
    fun setItems(items: List<PosCategoryState>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: PosCategoryState) {
            with(itemView) {
                findViewById<TextView>(ViewIds.name).text =
                    item.toPresentation(context).name
                // The handler is set on every bind because holders are reused across positions,
                // and with no callback a tap does nothing.
                onDebounceClickDo {
                    onItemClick?.invoke(item)
                }
            }
        }
    }
}
