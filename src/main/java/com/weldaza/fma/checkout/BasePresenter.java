package com.weldaza.fma.checkout;

import androidx.fragment.app.Fragment;

import com.weldaza.fma.data.CredentialsManager;

/**
 * Base of the booking presenters: the listening screen, the studio session, and whether a request is in flight.
 * The screen's fragment is the parent; a subclass sends its pending request from {@link #onRetry()}, which {@link #loadData()} calls.
 *
 * @param <R> the answer of the presenter's main request
 * @param <L> the screen that hears the results
 */
public abstract class BasePresenter<R, L extends BasePresenter.BaseListener> {

    /** Hears a failed request. */
    public interface BaseListener {
        void onError(Exception error);
    }

    private final CredentialsManager credentials;
    private L listener;
    private boolean loading;

    protected BasePresenter(Fragment parent, CredentialsManager credentials, L listener) {
        this.credentials = credentials;
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    protected CredentialsManager getCredentials() {
        return credentials;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** True while no request is in flight. */
    public boolean isReady() {
        return !loading;
    }

    /** Sends the pending request. */
    protected void loadData() {
        onRetry();
    }

    protected abstract void onRetry();

    /** Stops telling the screen: it is going away. */
    public void destroy() {
        listener = null;
    }
}
