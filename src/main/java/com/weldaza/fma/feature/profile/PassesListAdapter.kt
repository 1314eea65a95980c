/*
 * Shows a member's passes as a sectioned list in which each PassState becomes an active-pass row,
 * an inactive-pass row or an empty-state row with an optional button. getItemViewType picks the
 * row kind. getItemLayout and createViewHolder turn that kind into a layout and a holder, and
 * bindViewHolder maps the item to a presentation model that fills the holder. Section titles come
 * from each item's isActive(). A listener registered with setListener receives the empty-state
 * action when its button is tapped.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.ViewIds
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.feature.profile.presentation.ActivePassItem
import com.weldaza.fma.feature.profile.presentation.EmptyStateAction
import com.weldaza.fma.feature.profile.presentation.EmptyStateItem
import com.weldaza.fma.feature.profile.presentation.InactivePassItem
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.mapper.toActivePassView
import com.weldaza.fma.feature.profile.presentation.mapper.toInactivePassView
import com.weldaza.fma.feature.profile.presentation.mapper.toUnavailablePass
import com.weldaza.fma.views.fragments.adapters.ItemListAdapter
import com.weldaza.mpowerfitnessstudio.R

/**
 * showBuy is used only when an empty-state row is bound, where it is passed on to
 * toUnavailablePass.
 */
class PassesListAdapter(
    private val showBuy: Boolean,
    context: Context,
    items: List<PassState>
) : ItemListAdapter<PassState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createLabelProvider(context)
) {

    /**
     * Until setListener is called this stays null, and the safe call at tap time means taps on the
     * empty-state button do nothing.
     */
    private var listener: ((EmptyStateAction) -> Unit)? = null

    companion object {
        /**
         * Items whose isActive() is true get the active-passes title and all others get the
         * inactive one, so headers follow the same test that splits Pass rows into view types.
         */
        fun createLabelProvider(context: Context): ItemListAdapter.SectionTitle<PassState> {
            return object : ItemListAdapter.SectionTitle<PassState> {
                override fun titleOf(item: PassState): String {
                    return context.getString(
                        if (item.isActive()) R.string.passes_item_active else R.string.passes_item_inactive
                    )
                }
            }
        }
    }


    fun setListener(listener: (EmptyStateAction) -> Unit) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        val base = super.getItemViewType(position)
        // 0 marks an item row; any other type is handled by the base adapter
        if (base != 0) return base

        // Unavailable always becomes the empty-action row, whatever isActive() returns. Only a
        // Pass is split by isActive().
        return when (val pass = getItem(position) as PassState) {
            is PassState.Unavailable -> VIEW_TYPE.EMPTY_ACTION
            is PassState.Pass ->
                if (pass.isActive()) VIEW_TYPE.ACTIVE_PASS else VIEW_TYPE.INACTIVE_PASS
        }
    }

    override fun bindViewHolder(position: Int, holder: RecyclerView.ViewHolder?, viewType: Int) {
        // Each cast holds only because this when repeats the branches of getItemViewType. If the
        // two ever disagree, the cast throws ClassCastException.
        when (val item = getItem(position) as PassState) {
            is PassState.Unavailable ->
                (holder as EmptyPassViewHolder).bind(item.toUnavailablePass(showBuy, context))

            is PassState.Pass -> {
                if (item.isActive()) {
                    (holder as ActivePassViewHolder).bind(
                        item.contractDomain().toActivePassView(context)
                    )
                } else {
                    (holder as InactivePassViewHolder).bind(
                        item.contractDomain().toInactivePassView(context)
                    )
                }
            }
        }
    }

    /**
     * Any view type added to VIEW_TYPE must be handled here, in getItemLayout and in
     * getItemViewType. An unknown type throws IllegalStateException.
     */
    override fun createViewHolder(viewType: Int, view: View): RowHolder {
        return when (viewType) {
            VIEW_TYPE.INACTIVE_PASS -> InactivePassViewHolder(view)
            VIEW_TYPE.ACTIVE_PASS -> ActivePassViewHolder(view)
            VIEW_TYPE.EMPTY_ACTION -> EmptyPassViewHolder(view)
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun getEmptyMessage(): CharSequence? = null

    override fun getItemLayout(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE.INACTIVE_PASS -> R.layout.fragment_profile_passes_inactive_pass_row
            VIEW_TYPE.ACTIVE_PASS -> R.layout.fragment_profile_passes_active_pass_row
            VIEW_TYPE.EMPTY_ACTION -> R.layout.fragment_profile_empty_action_row
            else -> throw IllegalStateException("Invalid view type")
        }
    }


    /**
     * Each value differs from 0, which getItemViewType reserves for item rows before choosing
     * among these, and each differs from the others.
     */
    private object VIEW_TYPE {
        const val INACTIVE_PASS = -607
        const val ACTIVE_PASS = -606
        const val EMPTY_ACTION = -605
    }

    private abstract inner class PassViewHolder<T>(itemView: View) : RowHolder(itemView)

    private inner class EmptyPassViewHolder(itemView: View) : PassViewHolder<EmptyStateItem>(itemView) {
        fun bind(item: EmptyStateItem) {
            setItem(item)

            itemView.findViewById<TextView>(ViewIds.emptyHeading).text = item.heading()
            itemView.findViewById<TextView>(ViewIds.emptySubheading).text = item.subheading()

            // Visibility is set in both branches because holders are reused. Without the else
            // branch, a recycled row that once showed the button would keep showing it.
            if (item.action() is EmptyStateAction.ProfileEmptyAction) {
                itemView.findViewById<Button>(ViewIds.exploreButton).visibility = View.VISIBLE
                itemView.findViewById<Button>(ViewIds.exploreButton).text =
                    (item.action() as EmptyStateAction.ProfileEmptyAction).label()

                // The handler reads the listener field at tap time, so a listener set after
                // binding still receives the action.
                itemView.findViewById<Button>(ViewIds.exploreButton)
                    .onDebounceClickDo {
                        listener?.invoke(item.action())
                    }
            } else {
                itemView.findViewById<Button>(ViewIds.exploreButton).visibility = View.GONE
            }
        }

        // The row keeps no reference to its item.
        fun setItem(item: EmptyStateItem) {
        }
    }

    private inner class ActivePassViewHolder(itemView: View) : PassViewHolder<ActivePassItem>(itemView) {
        fun bind(item: ActivePassItem) {
            setItem(item)

            itemView.findViewById<TextView>(ViewIds.passDescription).text = item.description()
            itemView.findViewById<TextView>(ViewIds.passRenewalDate).text = item.renewalDate()
            itemView.findViewById<TextView>(ViewIds.passRemaining).text = item.remaining()
        }

        // The row keeps no reference to its item.
        fun setItem(item: ActivePassItem) {
        }
    }

    private inner class InactivePassViewHolder(itemView: View) : PassViewHolder<InactivePassItem>(itemView) {
        fun bind(item: InactivePassItem) {
            setItem(item)

            itemView.findViewById<TextView>(ViewIds.inactivePassDescription).text = item.description()
            itemView.findViewById<TextView>(ViewIds.inactivePassUsage).text = item.usage()
        }

        // The row keeps no reference to its item.
        fun setItem(item: InactivePassItem) {
        }
    }
}
