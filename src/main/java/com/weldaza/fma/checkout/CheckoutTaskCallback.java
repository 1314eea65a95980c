/*
 * Adapts the task callback for payCart's checkout after a package update, forwarding the finished
 * flag to onCartTaskFinished.
 */
package com.weldaza.fma.checkout;

import com.galrelor.contracts.interfaces.TaskCallback;

public final class CheckoutTaskCallback implements TaskCallback<Boolean> {
    public final CheckoutPresenter presenter;

    public CheckoutTaskCallback(CheckoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTaskComplete(Boolean complete) {
        presenter.onCartTaskFinished(complete);
    }
}
