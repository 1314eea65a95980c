/*
 * Gives typed access to the quick picker dialog: a selected-location row, a loading bar, the list,
 * an empty-state block and an other-locations label. bind looks each view up by id and wraps the
 * two included layouts in their own bindings, so their inner views are reached as, e.g.,
 * selectedLocationView.pickerTitle.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout dialog_quick_picker.
 */
public final class DialogQuickPickerBinding {
    private final LinearLayout rootView;

    /**
     * Bound through DialogQuickPickerItemBinding.bind, so the view with this id must be a
     * LinearLayout holding the row's ids.
     */
    public final DialogQuickPickerItemBinding selectedLocationView;

    public final ProgressBar loading;

    public final RecyclerView list;

    public final ViewEmptyStateBinding emptyLayout;

    public final TextView pickerOtherLocations;

    private DialogQuickPickerBinding(LinearLayout rootView, DialogQuickPickerItemBinding selectedLocationView,
            ProgressBar loading, RecyclerView list, ViewEmptyStateBinding emptyLayout, TextView pickerOtherLocations) {
        this.rootView = rootView;
        this.selectedLocationView = selectedLocationView;
        this.loading = loading;
        this.list = list;
        this.emptyLayout = emptyLayout;
        this.pickerOtherLocations = pickerOtherLocations;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogQuickPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogQuickPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added when asked, so bind always gets the root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_quick_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogQuickPickerBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws.
        return new DialogQuickPickerBinding((LinearLayout) rootView,
                DialogQuickPickerItemBinding.bind(rootView.findViewById(R.id.selectedLocationView)),
                rootView.findViewById(R.id.loading), rootView.findViewById(R.id.list),
                ViewEmptyStateBinding.bind(rootView.findViewById(R.id.emptyLayout)),
                rootView.findViewById(R.id.pickerOtherLocations));
    }
}
