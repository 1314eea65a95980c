/*
 * Wraps an already inflated view_empty_state root; emptyLayout and getRoot() are the same
 * LinearLayout, taken from the view passed to bind, which must be a LinearLayout.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding of layout view_empty_state.
 */
public final class ViewEmptyStateBinding {
    private final LinearLayout rootView;

    public final LinearLayout emptyLayout;

    private ViewEmptyStateBinding(LinearLayout rootView, LinearLayout emptyLayout) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewEmptyStateBinding bind(View rootView) {
        return new ViewEmptyStateBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }
}
