// Stands in for the two members of com.android.support:support-v4's ViewCompat (not served) that the iconify widgets call.
package android.support.v4.view;

import android.view.View;

/** View helpers of the old support library, on the platform's own calls. */
public final class ViewCompat {
    private ViewCompat() {
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
