/*
 * Binds the third_party_auth layout: a FrameLayout root and the ProgressBar found in it by id when
 * bind runs.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout third_party_auth.
 */
public final class ThirdPartyAuthBinding {
    private final FrameLayout rootView;

    public final ProgressBar thirdPartyAuthProgress;

    private ThirdPartyAuthBinding(FrameLayout rootView, ProgressBar thirdPartyAuthProgress) {
        this.rootView = rootView;
        this.thirdPartyAuthProgress = thirdPartyAuthProgress;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ThirdPartyAuthBinding inflate(LayoutInflater inflater) {
        // Inflates detached with no parent; the caller adds getRoot() to a container itself, and
        // bind's cast needs the layout's root to be a FrameLayout.
        return bind(inflater.inflate(R.layout.third_party_auth, null, false));
    }

    public static ThirdPartyAuthBinding bind(View rootView) {
        return new ThirdPartyAuthBinding((FrameLayout) rootView, rootView.findViewById(R.id.thirdPartyAuthProgress));
    }
}
