/*
 * Binds the fragment_date_picker layout: its FrameLayout root and the DatePicker inside it, found
 * by id once in bind and then kept as final fields.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout fragment_date_picker.
 */
public final class FragmentDatePickerBinding {
    private final FrameLayout rootView;

    public final DatePicker datePicker;

    private FragmentDatePickerBinding(FrameLayout rootView, DatePicker datePicker) {
        this.rootView = rootView;
        this.datePicker = datePicker;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentDatePickerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no container to apply to
        // and the view stays detached until the caller adds it.
        return bind(inflater.inflate(R.layout.fragment_date_picker, null, false));
    }

    public static FragmentDatePickerBinding bind(View rootView) {
        return new FragmentDatePickerBinding((FrameLayout) rootView, rootView.findViewById(R.id.datePicker));
    }
}
