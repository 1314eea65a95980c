/*
 * Binds the item_more_menu layout, whose root is itself the single TextView, so moreItemTitle and
 * getRoot() return the same view.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout item_more_menu.
 */
public final class ItemMoreMenuBinding {
    private final TextView rootView;

    public final TextView moreItemTitle;

    private ItemMoreMenuBinding(TextView rootView, TextView moreItemTitle) {
        this.rootView = rootView;
        this.moreItemTitle = moreItemTitle;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static ItemMoreMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_more_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMoreMenuBinding bind(View rootView) {
        // The same root fills both fields; no findViewById is needed since a TextView has no
        // children, and a root of any other type fails the cast.
        return new ItemMoreMenuBinding((TextView) rootView, (TextView) rootView);
    }
}
