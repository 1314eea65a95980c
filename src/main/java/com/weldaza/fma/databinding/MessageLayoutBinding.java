/*
 * Binds the message_layout layout: an icon, a header and a sub-header inside a LinearLayout root.
 * bind looks up the three children by id once; messageLayout is not looked up but is the root
 * itself.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaza.mpowerfitnessstudio.R;

/**
 * View binding of layout message_layout.
 */
public final class MessageLayoutBinding {
    private final LinearLayout rootView;

    public final ImageView messageIcon;

    public final TextView messageHeader;

    public final TextView messageSubHeader;

    public final LinearLayout messageLayout;

    private MessageLayoutBinding(LinearLayout rootView, ImageView messageIcon, TextView messageHeader, TextView messageSubHeader) {
        this.rootView = rootView;
        this.messageIcon = messageIcon;
        this.messageHeader = messageHeader;
        this.messageSubHeader = messageSubHeader;
        // messageLayout and getRoot() return one and the same LinearLayout, so changing either
        // changes both.
        this.messageLayout = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageLayoutBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's own layout params are dropped and the caller must
        // attach it.
        return bind(inflater.inflate(R.layout.message_layout, null, false));
    }

    public static MessageLayoutBinding bind(View rootView) {
        return new MessageLayoutBinding((LinearLayout) rootView, rootView.findViewById(R.id.messageIcon),
                rootView.findViewById(R.id.messageHeader), rootView.findViewById(R.id.messageSubHeader));
    }
}
