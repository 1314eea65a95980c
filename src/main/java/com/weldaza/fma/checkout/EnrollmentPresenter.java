/*
 * Enrolls the signed-in client in a class schedule and reports the outcome to an
 * EnrollmentListener. enroll picks the start date, and submitEnrollment builds the request with
 * the email-confirmation preference, then hands control to the base loadData instead of executing
 * it. onRetry is where the stored request is actually sent.
 */
package com.weldaza.fma.checkout;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.exception.AppException;
import com.weldaza.fma.network.api.request.AddClientsToEnrollmentsRequest;
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.mpowerfitnessstudio.R;

import java.util.Calendar;
import java.util.Date;

public class EnrollmentPresenter extends BasePresenter<AddClientsToEnrollmentsResponse, EnrollmentPresenter.EnrollmentListener> {

    public interface EnrollmentListener extends BasePresenter.BaseListener {

        void onEnrollmentSuccess(ClassSchedule enrollment,
                                 AddClientsToEnrollmentsResponse response);
    }

    /**
     * Set by submitEnrollment and cleared by either callback. While it is non-null, onRetry
     * re-sends it.
     */
    private AddClientsToEnrollmentsRequest enrollmentRequest;

    public EnrollmentPresenter(Fragment parent, CredentialsManager credentials, EnrollmentPresenter.EnrollmentListener listener) {
        super(parent, credentials, listener);
    }

    private void submitEnrollment(final ClassSchedule enrollment, final Date startDate) {
        // Confirmation emails follow the stored preference and default to on when it has never
        // been set.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
        boolean sendConfirmation = prefs.getBoolean(Application.getInstance()
                .getString(R.string.preference_key_email_confirmation), true);
        enrollmentRequest = new AddClientsToEnrollmentsRequest(enrollment.getId(),
                startDate, sendConfirmation,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setLoading(false);
                        enrollmentRequest = null;
                        if (getListener() != null) getListener().onError(error);
                    }
                },
                new Response.Listener<AddClientsToEnrollmentsResponse>() {
                    @Override
                    public void onResponse(AddClientsToEnrollmentsResponse response) {
                        enrollmentRequest = null;
                        setLoading(false);
                        if (getListener() != null) {
                            getListener().onEnrollmentSuccess(enrollment, response);
                        }
                    }
                });
        loadData();
    }

    @Override
    protected void onRetry() {
        // With no stored request, onRetry ends loading and reports the retry message as an error.
        if (enrollmentRequest != null) {
            setLoading(true);
            enrollmentRequest.execute();
        } else {
            setLoading(false);
            if (getListener() != null) {
                AppException error = new AppException(Application.getInstance().getString(R.string.retry));
                getListener().onError(error);
            }
        }
    }

    public void enroll(ClassSchedule enrollment) {

        final Calendar now = Calendar.getInstance();
        final Calendar enrollmentStart = Calendar.getInstance();
        enrollmentStart.setTime(enrollment.getStartDate());

        Date startDate = now.getTime();
        // Before the enrollment has begun, a null start date is sent. Once it has begun, today's
        // time is sent. Example: a schedule starting next Monday gives null, and one that started
        // last week gives now.
        if (now.before(enrollmentStart)) startDate = null;

        submitEnrollment(enrollment, startDate);
    }
}
