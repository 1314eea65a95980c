package com.weldaza.fma.ui.common.list.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.mpowerfitnessstudio.R

/** The loading state of a list or of its next page. */
sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    data class Error(val error: Throwable) : LoadState()
}

/** A list footer: a progress row while loading, an error row with [retry] after a failure, nothing when idle. */
class StateAdapter(private val retry: () -> Unit = {}) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var state: LoadState = LoadState.Idle

    fun showState(newState: LoadState) {
        val shown = state != LoadState.Idle
        state = newState
        when {
            shown && newState == LoadState.Idle -> notifyItemRemoved(0)
            shown -> notifyItemChanged(0)
            newState != LoadState.Idle -> notifyItemInserted(0)
        }
    }

    override fun getItemCount() = if (state == LoadState.Idle) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_list_state, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val error = state is LoadState.Error
        holder.itemView.findViewById<View>(R.id.stateProgress).isVisible = !error
        holder.itemView.findViewById<TextView>(R.id.stateRetry).apply {
            isVisible = error
            setOnClickListener { retry() }
        }
    }
}

/** The adapter of class [type] that this list shows, itself or inside its [ConcatAdapter]. */
fun <T : RecyclerView.Adapter<*>> RecyclerView.findAdapter(type: Class<T>): T? =
    when (val shown = adapter) {
        is ConcatAdapter -> shown.adapters.firstOrNull { type.isInstance(it) }
        else -> shown.takeIf { type.isInstance(it) }
    }?.let { type.cast(it) }
