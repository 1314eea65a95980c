/*
 * Gives typed access to the edit-profile layout: its FrameLayout root, the birthday text input and
 * the state autocomplete field, looked up by id in bind.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout edit_profile.
 */
public final class EditProfileBinding {
    private final FrameLayout rootView;

    public final TextInputEditText birthdayInput;

    public final AutoCompleteTextView stateInput;

    private EditProfileBinding(FrameLayout rootView, TextInputEditText birthdayInput, AutoCompleteTextView stateInput) {
        this.rootView = rootView;
        this.birthdayInput = birthdayInput;
        this.stateInput = stateInput;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate here takes a parent, which may be null when attachToParent is false.
     */
    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditProfileBinding bind(View rootView) {
        // A missing id leaves that field null instead of failing here.
        return new EditProfileBinding((FrameLayout) rootView, rootView.findViewById(R.id.birthdayInput),
            rootView.findViewById(R.id.stateInput));
    }
}
