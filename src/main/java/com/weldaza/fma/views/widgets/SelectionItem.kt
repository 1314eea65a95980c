package com.weldaza.fma.views.widgets

/**
 * One entry of a [SmartSpinner]: its label, the object it stands for, and the entries that the next spinner offers
 * once it is chosen.
 */
class SelectionItem(val label: String, val data: Any?, val children: List<SelectionItem> = emptyList()) {
    override fun toString() = label
}
