package com.weldaza.fma.checkout;

import android.os.Bundle;

/**
 * Base class for the MVP style Presenters. These are intended to be lightweight and pass
 * the results to listeners in whatever Activity or Fragment is using them.
 * <p/>
 * The actual lifecycle for Presenters will have to be handled by the caller. For example,
 * in a normal Activity, the onCreate should call presenter.onCreate.
 */
public abstract class LifecyclePresenter {

    /**
     * Callback for use in an Activity or Fragment's onCreate method
     *
     * @param savedInstanceState saved state of the caller
     */
    public void onCreate(Bundle savedInstanceState) {
        // Default implementation is intentionally empty
    }

    /**
     * Callback for use in an Activity or Fragment's onResume method
     */
    public void onResume() {
        // Default implementation is intentionally empty
    }

    /**
     * Callback for use in an Activity or Fragment's onDestroy method.
     */
    public void onDestroy() {
        // Default implementation is intentionally empty
    }


}
