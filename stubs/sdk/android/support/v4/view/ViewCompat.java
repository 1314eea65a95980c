// Stands in for the two members of the old support library's ViewCompat (com.android.support:support-v4, not served)
// that the iconify widgets call; each hands on to androidx's ViewCompat.
package android.support.v4.view;

import android.view.View;

/** The view helpers that iconify's animated icons use. */
public final class ViewCompat {
    private ViewCompat() {
    }

    public static boolean isAttachedToWindow(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }
}
