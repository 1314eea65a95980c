package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [items] under a header row ([headerLayout], its text in [headerTextId]) that shows [headerText], or the
 * empty message when there are no items; row clicks go to [clickListener].
 */
abstract class ItemListAdapter<T>(
    protected val context: Context,
    private val headerLayout: Int,
    private val headerTextId: Int,
    private val items: List<T>,
    private val headerText: CharSequence?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told which item was clicked. */
    fun interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }

    @JvmField
    protected var clickListener: OnItemClickListener<T>? = null

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        clickListener = listener
    }

    private val hasHeader get() = headerText != null || items.isEmpty()

    protected abstract fun getItemLayout(type: Int): Int

    protected abstract fun createViewHolder(type: Int, v: View): RowHolder

    protected abstract fun bindViewHolder(position: Int, holder: RecyclerView.ViewHolder, layoutId: Int)

    protected open fun getEmptyMessage(): CharSequence = ""

    protected open fun decorateHeader(position: Int, holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<TextView>(headerTextId).text = headerText ?: getEmptyMessage()
    }

    protected open fun isItemEnabled(position: Int): Boolean = true

    /** The item shown at adapter [position]. */
    fun getItem(position: Int): T = items[if (hasHeader) position - 1 else position]

    override fun getItemCount() = items.size + if (hasHeader) 1 else 0

    override fun getItemViewType(position: Int) = if (hasHeader && position == 0) HEADER else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            object : RecyclerView.ViewHolder(inflater.inflate(headerLayout, parent, false)) {}
        } else {
            createViewHolder(viewType, inflater.inflate(getItemLayout(viewType), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == HEADER) decorateHeader(position, holder) else bindViewHolder(position, holder, getItemLayout(ROW))
    }

    /** A row that answers clicks. */
    abstract inner class RowHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        init {
            view.setOnClickListener(this)
        }
    }

    private companion object {
        const val HEADER = 1
        const val ROW = 0
    }
}
