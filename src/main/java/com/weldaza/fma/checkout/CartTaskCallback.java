/*
 * Adapts the task callback for the package-free checkout in CheckoutPresenter.payCart, forwarding
 * the finished flag to onCheckoutTaskFinished.
 */
package com.weldaza.fma.checkout;

import com.galrelor.contracts.interfaces.TaskCallback;

public final class CartTaskCallback implements TaskCallback<Boolean> {
    public final CheckoutPresenter presenter;

    public CartTaskCallback(CheckoutPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onTaskComplete(Boolean complete) {
        presenter.onCheckoutTaskFinished(complete);
    }
}
