/*
 * Gives typed access to one picker row: title, subtitle and a star checkbox under a LinearLayout
 * root. There is no inflate, only bind, so the row is reached through an enclosing binding such as
 * the quick picker's selected-location view.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout dialog_quick_picker_item.
 */
public final class DialogQuickPickerItemBinding {
    private final LinearLayout rootView;

    public final TextView pickerTitle;

    public final TextView pickerSubtitle;

    public final CheckBox pickerStar;

    private DialogQuickPickerItemBinding(LinearLayout rootView, TextView pickerTitle, TextView pickerSubtitle,
            CheckBox pickerStar) {
        this.rootView = rootView;
        this.pickerTitle = pickerTitle;
        this.pickerSubtitle = pickerSubtitle;
        this.pickerStar = pickerStar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogQuickPickerItemBinding bind(View rootView) {
        // A root that is not a LinearLayout makes the cast throw ClassCastException.
        return new DialogQuickPickerItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.pickerTitle),
                rootView.findViewById(R.id.pickerSubtitle), rootView.findViewById(R.id.pickerStar));
    }
}
