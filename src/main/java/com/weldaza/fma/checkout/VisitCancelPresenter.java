/*
 * Fetches whether a visit can be cancelled and reports the model to a CancelListener, setting a
 * loading flag while a request is in flight. Only one request is kept at a time: a new call, or
 * onDestroy, cancels the previous one. onDestroy also drops the listener, so late results are
 * ignored.
 */
package com.weldaza.fma.checkout;

import com.galrelor.android.util.tasks.requests.CancellableRequest;
import com.galrelor.domain.VisitCancelStatus;
import com.galrelor.domain.apiModels.VisitCancelModel;

import app.connect.session.auth.services.remote.ReviewsService;

public class VisitCancelPresenter extends LifecyclePresenter {
    private CancellableRequest<VisitCancelModel> visitCancelTask;
    private CancelListener cancelListener;
    /**
     * True only between starting a service request and its response, error or cancellation.
     */
    private boolean loading = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (visitCancelTask != null) {
            visitCancelTask.cancel();
            setLoading(false);
            visitCancelTask = null;
        }
        cancelListener = null;
    }

    public CancelListener getCancelListener() {
        return cancelListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Cancels any earlier request first, so only the newest visit's answer reaches the listener.
     * The site id is sent as a string.
     */
    public void requestCancelStatus(long visitId, int siteID) {
        if (visitCancelTask != null) {
            visitCancelTask.cancel();
            setLoading(false);
            visitCancelTask = null;
        }

        if (visitId == 0) {
            // Without a visit id there is nothing to check, so the visit is reported as cancellable
            if (getCancelListener() != null) {
                VisitCancelModel model = new VisitCancelModel();
                // isCancellable holds the enum's ordinal, not the enum itself.
                model.isCancellable = VisitCancelStatus.CANCELLABLE.ordinal();
                getCancelListener().onCancelStatusLoaded(model);
            }
        } else {
            setLoading(true);

            String siteId = String.valueOf(siteID);
            visitCancelTask = ReviewsService.getInstance().getVisitService().getVisitCancelStatus(
                    siteId,
                    visitId,
                    response -> {
                        setLoading(false);
                        if (getCancelListener() != null) {
                            getCancelListener().onCancelStatusLoaded(response);
                        }
                    }, error -> {
                        setLoading(false);
                        if (getCancelListener() != null) {
                            getCancelListener().onError(error);
                        }
                    }
            );
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface CancelListener {
        void onError(Exception e);

        void onCancelStatusLoaded(VisitCancelModel model);
    }
}
