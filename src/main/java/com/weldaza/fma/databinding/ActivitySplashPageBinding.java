/*
 * Gives typed access to the splash layout's FrameLayout root and its watermark image, each looked
 * up once by id in bind.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout activity_splash_page.
 */
public final class ActivitySplashPageBinding {
    private final FrameLayout rootView;

    public final ImageView watermark;

    private ActivitySplashPageBinding(FrameLayout rootView, ImageView watermark) {
        this.rootView = rootView;
        this.watermark = watermark;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout's own root, then added to parent when asked;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashPageBinding bind(View rootView) {
        // The root must be a FrameLayout or the cast throws; findViewById gives null for a missing
        // id.
        return new ActivitySplashPageBinding((FrameLayout) rootView, rootView.findViewById(R.id.watermark));
    }
}
