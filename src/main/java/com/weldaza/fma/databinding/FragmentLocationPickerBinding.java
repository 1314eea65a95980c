/*
 * Binds the fragment_location_picker layout: a LinearLayout root holding SmartSpinner fields for
 * country, state and studio and a save Button. Both inflate paths end in bind, which looks each
 * child up by id once and keeps it in a final field.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weldaza.fma.views.widgets.SmartSpinner;
import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout fragment_location_picker.
 */
public final class FragmentLocationPickerBinding {
    private final LinearLayout rootView;

    public final SmartSpinner country;

    public final SmartSpinner state;

    public final SmartSpinner studio;

    public final Button saveLocation;

    private FragmentLocationPickerBinding(LinearLayout rootView, SmartSpinner country, SmartSpinner state,
            SmartSpinner studio, Button saveLocation) {
        this.rootView = rootView;
        this.country = country;
        this.state = state;
        this.studio = studio;
        this.saveLocation = saveLocation;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLocationPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLocationPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but never attaches there, so the root gets the parent's
        // layout params; when attachToParent is true it is added afterwards, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_location_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLocationPickerBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws.
        return new FragmentLocationPickerBinding((LinearLayout) rootView, rootView.findViewById(R.id.country),
                rootView.findViewById(R.id.state), rootView.findViewById(R.id.studio),
                rootView.findViewById(R.id.saveLocation));
    }
}
