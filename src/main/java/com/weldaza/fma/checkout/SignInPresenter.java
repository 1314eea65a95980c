/*
 * Signs a user in and checks that a client record exists for the gym's site, reporting each
 * outcome to a ValidationListener. signIn gets an anonymous token and looks up the email. A found
 * account goes through connectAndSync, and an unknown one (404) goes through
 * convertAnonymousAccount. connectAndSync links the site when needed and ends in fetchUserInfo.
 * Validation runs through startUserValidation, then checkSiteAndFetchClient, then requestClient,
 * which stores the fetched client in the session. LoginSession holds the token and user, and
 * session holds the client, so the steps depend on each other through that shared state.
 */
package com.weldaza.fma.checkout;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.feature.navigation.presentation.validation.ValidationListener;
import com.weldaza.fma.exception.AppException;
import com.weldaza.fma.exception.ServerError;
import com.weldaza.fma.network.api.request.GetClientRequest;
import com.weldaza.fma.pos.StringUtils;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.WapGlobalSettings;
import com.weldaza.mpowerfitnessstudio.R;
import com.galrelor.domain.EngageUser;
import com.galrelor.domain.Token;
import com.galrelor.domain.User;
import com.galrelor.domain.UserSite;

import app.connect.session.auth.LoginSession;
import app.connect.session.auth.services.remote.WorkoutStore;
import app.connect.session.auth.services.remote.ReviewsService;

import java.util.List;

public class SignInPresenter extends LifecyclePresenter {

    public interface SignInCallback {
    }

    private CredentialsManager session;
    private ValidationListener listener;
    private Activity activity;
    private Fragment fragment;
    private GetClientRequest clientRequest;
    /**
     * Set to false by the constructor. While it stays false, a 401 from connect is reported as an
     * error rather than treated as an existing account.
     */
    private boolean retryOnUnauthorized;

    public SignInPresenter(CredentialsManager session, ValidationListener listener) {
        this.session = session;
        this.listener = listener;
        this.retryOnUnauthorized = false;
    }

    /**
     * The fragment, or the activity in the constructor below, is kept only so getContext can
     * resolve strings.
     */
    public SignInPresenter(CredentialsManager session,Fragment parent, ValidationListener listener) {
        this(session,listener);
        this.fragment = parent;
    }

    public SignInPresenter(CredentialsManager session, Activity activity, ValidationListener listener) {
        this(session,listener);
        this.activity = activity;
    }

    public void setSignInCallback(SignInCallback callback) {
    }

    private void notifyAnonymous() {
        if (listener != null) {
            listener.validationAnonymous();
        }
    }

    /**
     * Notifies the listener that was passed in, not the presenter's own listener.
     */
    private void notifyAnonymousTo(ValidationListener listener) {
        if (listener != null) {
            listener.validationAnonymous();
        }
    }

    private void notifyConnectFinished(User user) {
        if (listener != null) {
            listener.validationConnectFinished(user, null);
        }
    }

    /**
     * A null error is replaced with the invalid-login message, so the listener always receives a
     * non-null exception.
     */
    private void notifyConnectResult(User user, Exception e) {
        if(e == null){
            e = new AppException(getContext().getString(R.string.dialog_invalid_login_message));
        }
        if(listener != null) {
            listener.validationConnectFinished(user, e);
        }
    }
    /**
     * A VolleyError is wrapped as a ServerError. Anything else, including null, becomes an
     * invalid-login AppException that carries the cause.
     */
    private void notifySubscriberResult(Client client, Exception error) {
        AppException e;
        if(error instanceof VolleyError) {
            e = new ServerError((VolleyError) error);
        } else {
            e = new AppException(getContext().getString(R.string.dialog_invalid_login_message), error);
        }
        if(listener != null) {
            listener.validationSubscriberFinished(client, e);
        }
    }

    private void notifyNetworkError(User user) {
        Exception error = new Exception(getContext().getString(R.string.network_operation_error));
        if (listener != null) {
            listener.validationConnectFinished(user, error);
        }
    }



    /**
     * Used when looking up or linking the user's sites fails. Sign-in still goes on to fetch the
     * user after syncing with null arguments.
     */
    private void fallbackSync() {
        Timber.d("Fallback, sync and fetch user info");
        ReviewsService.getInstance().getUserService().sync(null, null);
        fetchUserInfo();
    }

    /**
     * Sequence: connect with the credentials, list the user's sites, register and link this gym's
     * site if it is missing, then fetch the user. Any failure after connecting falls back to
     * fallbackSync rather than stopping sign-in.
     */
    private void connectAndSync(final String email, final String password,  boolean existingViaParameter) {
        LoginSession.connect(email, password,
                new Response.Listener<Token>() {
                    @Override
                    public void onResponse(Token token) {
                        WorkoutStore.getInstance().getUserSites(
                                new Response.Listener<List<UserSite>>() {
                                    @Override
                                    public void onResponse(List<UserSite> response) {
                                        // The gym's site id from the session decides whether the
                                        // site still has to be registered and linked.
                                        String siteId = session.getGymInfo().getSiteid();

                                        if (!isSiteLinked(response, siteId)) {

                                            LoginSession.registerAtSite(email, password, siteId,
                                                    new Response.Listener<Token>() {
                                                        @Override
                                                        public void onResponse(Token token) {
                                                            ReviewsService.getInstance().getUserService().linkSite(siteId,
                                                                    token,
                                                                    new Response.Listener<Void>() {
                                                                        @Override
                                                                        public void onResponse(Void response) {
                                                                            fetchUserInfo();
                                                                        }
                                                                    },
                                                                    new Response.ErrorListener() {
                                                                        @Override
                                                                        public void onErrorResponse(VolleyError error) {
                                                                            fallbackSync();
                                                                        }
                                                                    });
                                                        }
                                                    },
                                                    new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            fallbackSync();
                                                        }
                                                    });
                                        } else {
                                            fetchUserInfo();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        fallbackSync();
                                    }
                                });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // This applies only when retryOnUnauthorized is set and the reply has
                        // status 401. The credentials are then registered at the site and reported
                        // as an account that already exists.
                        if (retryOnUnauthorized && error != null
                                && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            //an unauthorized reply is reported as an existing account
                            convertAnonymousAccount(email, password, true);
                        } else {
                            notifyConnectResult(null, new ServerError(error));
                        }
                    }
                });
    }

    /**
     * Registers the credentials at the gym's site. On success, an existing account is reported
     * through validationAccountAlreadyExists, and a new one goes to prepareForConversion along
     * with the new token. A failure clears the client and is reported as a subscriber result.
     */
    private void convertAnonymousAccount(final String email,
                                         final String password, boolean accountExists) {
        LoginSession.registerAtSite(email, password, session.getGymInfo().getSiteid(),
                new Response.Listener<Token>() {
                    @Override
                    public void onResponse(Token token) {
                        EngageUser engageUser = new EngageUser(token, password);
                        if (listener != null) {
                            if (accountExists) {
                                listener.validationAccountAlreadyExists(email);
                            } else {
                                listener.prepareForConversion(email, password, engageUser);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        session.setClient(null);
                        notifySubscriberResult(null, error);
                    }
                });
    }

    /**
     * When not logged in, it only reports anonymous to target. Otherwise it cancels any client
     * request still running, and the new reply decides the outcome. showConfirmation and
     * createAccount go straight into the request.
     */
    private void requestClient(boolean showConfirmation,
                               final ValidationListener target, boolean createAccount) {

        if (LoginSession.isLoggedIn()) {

            if (clientRequest != null) {
                clientRequest.cancel();
            }

            clientRequest = new GetClientRequest(
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            clientRequest = null;
                            session.setClient(null);

                            // A reply with no status, such as a timeout, falls through to the else
                            // branch and stops the user with the server-data error.
                            if (error.networkResponse != null && error.networkResponse.statusCode >= 400 && error.networkResponse.statusCode < 500) {
                                clientRequest = null;
                                session.setClient(null);
                                // a 4xx status (no client record) lets the user proceed without a client
                                if (target != null) {
                                    target.validationSubscriberFinished(null, null);
                                }
                            } else {
                                // otherwise, stop user progress and display error
                                AppException exception = new AppException(
                                        getContext().getString(R.string.server_data_error), error);
                                if (target != null) {
                                    target.validationSubscriberFinished(null, exception);
                                }
                            }
                        }
                    },
                    new Response.Listener<GetClientsResponse>() {
                        @Override
                        public void onResponse(GetClientsResponse response) {
                            Client client = response.getClient();
                            clientRequest = null;
                            // The fetched client is stored in the session before target hears of
                            // it, so the listener can read it from there.
                            session.setClient(client);
                            if (target != null) {
                                target.validationSubscriberFinished(client, null);
                            }
                        }
                    }, showConfirmation, createAccount);

            clientRequest.execute();

        } else {
            notifyAnonymousTo(target);
        }
    }
    /**
     * The context is the activity if one was given, otherwise the fragment's activity, otherwise
     * the application. The fragment's activity is null while the fragment is not attached.
     */
    private Context getContext() {
        Context context = activity;
        if(context == null) {
            if(fragment != null) {
                context = fragment.getActivity();
            } else {
                context = Application.getInstance();
            }
        }
        return context;
    }

    /**
     * Steps to sign in
     * 1) get an anonymous token
     * 2) connect with the credentials and link the site when needed
     * 3) fetchUserInfo
     */
    public void signIn(final String email, final String password) {
        // validationWillStart fires before any request, so the screen can show progress.
        if(listener != null) listener.validationWillStart();

        ReviewsService.getInstance().getTokenService().getAnonymousToken(
                new Response.Listener<Token>() {
                    @Override
                    public void onResponse(Token anonymousToken) {
                        // The anonymous token is stored first so the later calls in this chain can
                        // use it.
                        LoginSession.setAnonymousToken(anonymousToken);

                        // convert if email and password are available
                        if (!StringUtils.isEmpty(email) && !StringUtils.isEmpty(password) ) {
                            ReviewsService.getInstance().getUserService().lookupUser(email, anonymousToken,
                                    new Response.Listener<Void>() {
                                        @Override
                                        public void onResponse(Void response) {
                                            connectAndSync(email, password, false);
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                            if (error != null && error.networkResponse != null) {
                                                // A 404 means the email is unknown, so the
                                                // credentials are converted into a new account. Any
                                                // other failure clears the client and the user and
                                                // is reported as a failed sign-in.
                                                if (error.networkResponse.statusCode == 404) {
                                                    convertAnonymousAccount(email, password, false);
                                                    return;
                                                }
                                            }

                                            session.setClient(null);
                                            LoginSession.setUser(null);
                                            notifyConnectResult(null, error);
                                        }
                                    });
                        } else {
                            //anonymous sign in
                            session.setClient(null);
                            notifyAnonymous();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If the anonymous token cannot be obtained, the client is cleared and a
                        // network error is reported.
                        session.setClient(null);

                        notifyNetworkError(null);
                    }
                });
    }

    /**
     * A session that is already logged in skips straight to fetching the user. Otherwise sign-in
     * runs with no credentials and ends as anonymous.
     */
    public void continueSignIn() {
        if (LoginSession.isLoggedIn()) {
            fetchUserInfo();
        } else {
            signIn(null, null);
        }
    }

    @Override
    public void onDestroy() {
        setSignInCallback(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gets the session from the context only when none was given, so an injected session is
        // kept.
        if(session == null) {
            session = CredentialsManager.getInstance(getContext());
        }
    }

    /**
     * Starts user information request
     */
    public void fetchUserInfo() {
        // On success the user is stored in LoginSession, the session's client is cleared, and
        // connect-finished is reported. A failure is reported through notifyConnectResult.
        if (LoginSession.isLoggedIn()) {
            ReviewsService.getInstance().getUserService().getUser(
                    new Response.Listener<User>() {
                        @Override
                        public void onResponse(User user) {
                            LoginSession.setUser(user);
                            session.setClient(null);
                            notifyConnectFinished(user);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            notifyConnectResult(null, error);
                        }
                    });
        } else {
            notifyAnonymous();
        }
    }

    public void startValidation() {
        validateUser(false);
    }
    public void validateUser(boolean startCheckIn){
        startUserValidation(startCheckIn, listener);
    }
    /**
     * Account creation is requested only when three things hold: adding users is not deferred, the
     * gym allows creating accounts, and the session has no client yet. Example: creation allowed,
     * defer flag missing and no client gives true. A null defer flag counts as not deferred.
     */
    public void startUserValidation(boolean startCheckIn,ValidationListener listener) {

        boolean enableCreateAccount = false;
        GymSettings settings = null;
        if (session.getGymConfig() != null) {
            settings = session.getGymConfig().getSettings();
        }

        boolean deferAddUser = false;
        WapGlobalSettings wapGlobalSettings = session.getWapGlobalSettings();
        if (wapGlobalSettings != null && wapGlobalSettings.getDeferAddUser() != null) {
            deferAddUser = wapGlobalSettings.getDeferAddUser().booleanValue();
        }

        if (settings != null) {
            enableCreateAccount = settings.getEnableCreateAccount();
        }
        checkSiteAndFetchClient(startCheckIn, !deferAddUser && enableCreateAccount && !session.hasClient(), listener);
    }

    public void checkSiteAndFetchClient(boolean checkIn,
                                         boolean enableCreateAccount, final ValidationListener listener) {
        // When creation is allowed, the client request creates an account only if the gym's site
        // is not yet linked to the user. If the site lookup fails, creation is assumed to be
        // needed.
        if (enableCreateAccount) {
            WorkoutStore.getInstance().getUserSites(
                    new Response.Listener<List<UserSite>>() {
                        @Override
                        public void onResponse(List<UserSite> response) {
                            String siteId = session.getGymInfo().getSiteid();
                            boolean isConfirmationNeeded = !isSiteLinked(response, siteId);
                            requestClient(checkIn, listener, isConfirmationNeeded);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestClient(checkIn, listener, true);
                        }
                    });
        } else {
            requestClient(checkIn, listener, false);
        }
    }

    /**
     * A site id that is not numeric gives false, as do a null or empty site list. Otherwise the
     * result is true only when a listed site has the same number.
     */
    private boolean isSiteLinked(List<UserSite> userSites, String siteId){
        boolean isLinked = false;
        int numericSiteId = 0;
        try{
            numericSiteId = Integer.parseInt(siteId);
        }catch(NumberFormatException nfe){
            return isLinked;
        }

        if(userSites!=null && userSites.size() >0){
            for(UserSite userSite : userSites){
                if(userSite.getSiteId() == numericSiteId) {
                    isLinked = true;
                    break;
                }
            }
        }
        return isLinked;
    }
}
