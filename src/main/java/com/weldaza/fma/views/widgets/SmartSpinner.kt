package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner of [SelectionItem]s that hands the chosen entry's children on to the next spinner. With a hint, the hint is
 * its first entry while there is more than one entry to choose from; a single entry is chosen by itself.
 */
class SmartSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    private var next: SmartSpinner? = null
    private var visibleOnlyWithMultipleItems = false
    private var hint: String? = null
    private var listener: OnItemSelectedListener? = null
    private var chosen: SelectionItem? = null

    init {
        super.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position) as SelectionItem
                // a repeated notice of the same entry keeps what the next spinners show
                if (item !== chosen) {
                    chosen = item
                    next?.setSelectionItems(item.children)
                }
                listener?.onItemSelected(parent, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                chosen = null
                next?.setSelectionItems(emptyList())
                listener?.onNothingSelected(parent)
            }
        })
    }

    fun setNextSmartSpinner(spinner: SmartSpinner) {
        next = spinner
    }

    fun setVisibleOnlyWithMultipleItems(visibleOnlyWithMultipleItems: Boolean) {
        this.visibleOnlyWithMultipleItems = visibleOnlyWithMultipleItems
    }

    fun setHint(hintRes: Int) {
        hint = context.getString(hintRes)
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    fun setSelectionItems(items: List<SelectionItem>) {
        chosen = null
        val hintItem = hint?.takeIf { items.size > 1 }?.let { SelectionItem(it, null) }
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOfNotNull(hintItem) + items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        visibility = if (visibleOnlyWithMultipleItems && items.size <= 1) View.GONE else View.VISIBLE
    }
}
