/*
 * Binds the fragment_more layout: the LinearLayout root, the user block with its icon, client name
 * and client id TextViews, and the menu's RecyclerView. Each inflate goes through bind, which
 * finds every child by id once, so the fields are read later without further lookups.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout fragment_more.
 */
public final class FragmentMoreBinding {
    private final LinearLayout rootView;

    public final LinearLayout moreUserInformation;

    public final TextView moreUserIcon;

    public final TextView moreClientName;

    public final TextView moreClientId;

    public final RecyclerView moreRecyclerView;

    private FragmentMoreBinding(LinearLayout rootView, LinearLayout moreUserInformation, TextView moreUserIcon,
                                TextView moreClientName, TextView moreClientId, RecyclerView moreRecyclerView) {
        this.rootView = rootView;
        this.moreUserInformation = moreUserInformation;
        this.moreUserIcon = moreUserIcon;
        this.moreClientName = moreClientName;
        this.moreClientId = moreClientId;
        this.moreRecyclerView = moreRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMoreBinding inflate(LayoutInflater inflater) {
        // Builds a detached root with no parent, so layout attributes on the root have no
        // container to apply to.
        return inflate(inflater, null, false);
    }

    public static FragmentMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even though attaching is left to the check below;
        // addView on a null parent would throw, so attachToParent needs a parent.
        View root = inflater.inflate(R.layout.fragment_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMoreBinding bind(View rootView) {
        return new FragmentMoreBinding((LinearLayout) rootView, rootView.findViewById(R.id.moreUserInformation),
                rootView.findViewById(R.id.moreUserIcon), rootView.findViewById(R.id.moreClientName),
                rootView.findViewById(R.id.moreClientId), rootView.findViewById(R.id.moreRecyclerView));
    }
}
