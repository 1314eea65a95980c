/*
 * Callback that receives the new checked state when something toggles.
 */
package com.weldaza.fma.views.fragments.adapters;

public interface OnToggleListener {
    void onToggled(boolean isChecked);
}
