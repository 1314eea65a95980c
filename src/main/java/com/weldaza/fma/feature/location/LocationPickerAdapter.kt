/*
 * Shows a list of gym locations, each row with a title, subtitle and a themed favourite star, and
 * reports row taps and star toggles to an optional listener. setItems replaces the whole list and
 * redraws it. During binding a flag is raised, so restoring each row's star from the data is not
 * reported as a user toggle.
 */
package com.weldaza.fma.feature.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.ViewIds
import com.weldaza.fma.core.domain.GymDomain
import com.weldaza.fma.feature.common.view.onDebounceClickDo
import com.weldaza.fma.pos.IconHelper
import com.weldaza.mpowerfitnessstudio.R

/**
 * Location picker adapter.
 */
class LocationPickerAdapter(private val listener: LocationPickerListener?) :
    RecyclerView.Adapter<LocationPickerAdapter.PickerViewHolder>() {

    /**
     * Owned by the adapter. setItems copies into it, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    private val items: MutableList<GymDomain> = ArrayList()

    fun setItems(items: List<GymDomain>) {
        this.items.clear()
        this.items.addAll(items)
        // A full redraw with no per-item diff, because the whole list is replaced.
        notifyDataSetChanged()
    }

    // Set while binding so that restoring the star state does not report a toggle.
    private var binding: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        return PickerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.dialog_quick_picker_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        // A recycled row's checkbox still has the listener from its previous bind, so setting
        // isChecked inside bind would fire it. The flag suppresses that report, and it must be
        // cleared again after bind returns.
        binding = true
        holder.bind(getItem(position))
        binding = false
    }

    override fun getItemCount(): Int = items.size
    fun getItem(position: Int): GymDomain = items[position]

    interface LocationPickerListener {
        fun onPickerSelected(item: GymDomain?)
        fun onStarToggled(adapter: LocationPickerAdapter?, position: Int, checked: Boolean)
    }

    inner class PickerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(item: GymDomain) = with(itemView) {
            itemView.findViewById<TextView>(ViewIds.pickerTitle).text = item.name()
            itemView.findViewById<TextView>(ViewIds.pickerSubtitle).text = item.subtitle()
            itemView.findViewById<CheckBox>(ViewIds.pickerStar).isChecked = item.isFavorite


            // Themed stars in list
            val wrapper = ContextThemeWrapper(context, R.style.QuickPickerCheckboxStarsSelected)
            itemView.findViewById<CheckBox>(ViewIds.pickerStar).background =
                IconHelper.starIcon(wrapper, R.dimen.quickPickerStarIconSize)

            // The position is read when the toggle happens, not when the row is bound. The
            // receiver resolves the item with getItem(position).
            itemView.findViewById<CheckBox>(ViewIds.pickerStar).setOnCheckedChangeListener { _, isChecked ->
                if (!binding) {
                    listener?.onStarToggled(this@LocationPickerAdapter, layoutPosition, isChecked)
                }
            }

            // Reports the item captured at bind time for this row.
            itemView.onDebounceClickDo {
                listener?.onPickerSelected(item)
            }

        }
    }
}
