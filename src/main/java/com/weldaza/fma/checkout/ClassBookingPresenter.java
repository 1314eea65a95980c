/*
 * Runs the network calls behind a class screen and reports each result to a ClassBookingListener,
 * turning the loading flag on before a call and off in each of its callbacks. loadClasses fetches
 * the class instances for a site and keeps the first one as loadedClass. validateClient,
 * bookClass, addClientToClass, cancelVisit, removeFromWaitlist and checkIn all take their site
 * from loadedClass, so a load that returns a non-empty result must come first. For recurring
 * bookings, buildSessionDates builds the wanted dates, and fetchClassesAndBook keeps only the
 * classes that fall on those dates and passes their ids to addClients. Pending classes are
 * confirmed or cancelled by calling setPendingClass and then retryPending.
 */
package com.weldaza.fma.checkout;

import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.exception.AppException;
import com.weldaza.fma.network.api.request.AddClientsToClassesRequest;
import com.weldaza.fma.network.api.request.GetClassScheduleRequest;
import com.weldaza.fma.network.api.request.GetClassesRequest;
import com.weldaza.fma.network.api.request.GetVisitRequest;
import com.weldaza.fma.pos.CalendarHelper;
import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClassScheduleResponse;
import com.weldaza.fma.model.GetClassesResponse;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.UpdateClientVisitsResponse;
import com.weldaza.mpowerfitnessstudio.R;
import com.galrelor.android.util.api.request.ServiceRequest;
import com.galrelor.connect.utils.VisitConverter;
import com.galrelor.domain.ClassPaymentStatus;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.FavoriteClass;
import com.galrelor.domain.Visit;
import com.galrelor.domain.apiModels.VisitCancelModel;
import app.connect.session.auth.services.remote.ClassService;

import app.connect.session.auth.LoginSession;
import app.connect.session.auth.services.remote.ReviewsService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The first type argument is the response type of the add-clients request. onRetry re-sends that
 * request while it is still stored.
 */
public class ClassBookingPresenter extends BasePresenter<AddClientsToClassesResponse, ClassBookingPresenter.ClassBookingListener> {

    /**
     * Only onClassesLoaded, onClassScheduleLoaded, onLoadFailed, onFavoriteUpdated and
     * onFavoriteFailed must be implemented. Every other callback has an empty default, so a screen
     * overrides only the results it handles.
     */
    public interface ClassBookingListener extends BasePresenter.BaseListener {

        void onClassesLoaded(ClassTypeObject[] classList);
        void onClassScheduleLoaded(ClassSchedule classSchedule);
        void onLoadFailed(Exception e);

        default void onClientsAdded(Integer[] ids, boolean stopOnWarnings, AddClientsToClassesResponse response) {}

        default void onPendingConfirmed(long requestId) {}

        default void onPendingCancelled(long requestId) {}

        void onFavoriteUpdated(boolean isFavorite);
        void onFavoriteFailed(Exception e);

        default void onVisitLoaded(Visit visit) {}
        default void onVisitError(Exception error) {}
        default void onVisitRemoved() {}
        default void onRemoveVisitFailed(Exception error) {}
        default void onNoData() {}

        // the class screen's booking results
        default void onClassLoadError(Exception exception) {}
        default void onClientValidated() {}
        default void onMissingRequiredFields() {}
        default void onMissingBillingInfo() {}
        default void onSignedUp(long classID) {}
        default void onAddedToWaitlist(long classID) {}
        default void onSignUpError(Exception exception) {}
        default void onClientsAddedToClasses(Integer[] classIds, boolean waitlistCheck, AddClientsToClassesResponse response) {}
        default void onVisitCancelled(boolean isLateCancel) {}
        default void onCancelVisitError(Exception exception) {}
        default void onWaitlistEntryRemoved() {}
        default void onRemoveWaitlistError(Exception exception) {}
        default void onCheckedIn(Visit visit) {}
        default void onCheckInError(Exception exception) {}
        default void onVisitCancelStatusLoaded(VisitCancelModel cancelStatus) {}
        default void onVisitCancelStatusError(Exception exception) {}
    }

    /**
     * Set by setPendingClass and read by retryPending, which clears it after either outcome. While
     * it is null, retryPending has no pending work to do.
     */
    private Integer pendingClassId;
    /**
     * When true, retryPending cancels the pending class. When false, it confirms it.
     */
    private boolean pendingCancel;
    /**
     * Kept so that a new loadClasses call cancels a load still in flight. Both callbacks set it
     * back to null.
     */
    private ServiceRequest<FavoriteClass[]> favoriteClassesCall;
    private GetVisitRequest visitCall;
    /**
     * Set by addClients and cleared by either of its callbacks or by setPendingClass. While it is
     * non-null, onRetry and retryPending re-send this request rather than take any other path.
     */
    private AddClientsToClassesRequest addClientsCall;
    private GetClassesRequest classesCall;
    private GetClassScheduleRequest classScheduleCall;
    /**
     * Created on the first cancel-status request and reused after that. While it is loading,
     * isReady reports false. destroy tears it down.
     */
    private VisitCancelPresenter visitCancelPresenter;
    /** The class that the class screen last loaded: what validateClient and bookClass act on. */
    private ClassTypeObject loadedClass;

    public ClassBookingPresenter(Fragment parent, CredentialsManager credentials, ClassBookingListener listener) {
        super(parent, credentials, listener);
    }

    /**
     * Fetches the payment status of list[0] only, so the caller must pass a non-empty array. That
     * element is updated before the whole array is delivered, and the loading flag is cleared on
     * both paths.
     */
    private void checkPaymentStatus(final ClassTypeObject[] list) {
        ReviewsService.getInstance().getClassService().getPaymentStatus(list[0],
                new Response.Listener<ClassPaymentStatus>() {
                    @Override
                    public void onResponse(ClassPaymentStatus response) {
                        list[0].updateClassStatusWithPaymentStatus(response);
                        setLoading(false);

                        if (getListener() != null) {
                            getListener().onClassesLoaded(list);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setLoading(false);
                        if (getListener() != null) getListener().onLoadFailed(error);
                    }
                });
    }

    /**
     * Generates a list of dates based on the options received from the signup and setup dialogs.
     * All properties must be non-null.
     *
     * @param daysOfWeek   an array of three-character days of the week
     * @param recurrences  the recurrence integer, as a string
     * @param selected     a boolean array of values for the daysOfWeek array that are checked
     * @param periodSuffix the period label; any label but weeks counts four weeks per recurrence
     * @param classData    the data for the selected class order
     * @param startDate    the start date for the request
     * @param endDate      the endDate for the request
     * @return List<Date> the list of dates generated
     */
    public static List<Date> buildSessionDates(String[] daysOfWeek, String recurrences,
                                               boolean[] selected, String periodSuffix, ClassSchedule classData,
                                               Date startDate, Date endDate) {

        // Dates are grouped by selected weekday, not sorted. fetchClassesAndBook only tests
        // membership, so the order does not matter there.
        List<Date> dateList = new ArrayList<>();
        String dayOfWeek;
        Calendar checkDate = new GregorianCalendar();
        Calendar startTime = new GregorianCalendar();
        // If the schedule has no start time, this start-of-today value is used, and every
        // generated date falls at midnight.
        CalendarHelper.setToStartOfDay(startTime);
        Calendar endDateCalendar = new GregorianCalendar();
        endDateCalendar.setTime(endDate);
        CalendarHelper.setToEndOfDay(endDateCalendar);

        if (classData.getStartTime() != null) {
            startTime.setTime(classData.getStartTime());
        }

        // This throws NumberFormatException when recurrences is not a whole number.
        int sessions = Integer.valueOf(recurrences);
        String period = Application.getInstance().getString(R.string.class_signup_weeks);

        String[] selectedDays;

        int len = daysOfWeek.length;

        // Packs the checked day names into the front of temp, then copies exactly that many.
        // Example: days Sun..Sat with only Mon and Thu checked gives selectedDays {Mon, Thu}.
        String[] temp = new String[len];
        int selections = 0;
        for (int i = 0; i < len; i++) {
            if (selected[i]) {
                temp[selections] = daysOfWeek[i];
                selections++;
            }
        }

        selectedDays = new String[selections];
        System.arraycopy(temp, 0, selectedDays, 0, selections);

        for (int i = 0; i < selectedDays.length; i++) {
            dayOfWeek = selectedDays[i];
            // Each weekday starts again from startDate, taking its hour and minute from the class
            // start time.
            checkDate.setTime(startDate);
            CalendarHelper.setToStartOfDay(checkDate);
            checkDate.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
            checkDate.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
            advanceToDayOfWeek(checkDate, dayOfWeek);
            // The end is inclusive because endDateCalendar was moved to the end of its day.
            // Example: startDate is a Monday, Wed is checked, recurrences is "2" and the suffix is
            // the weeks label. The dates are day 2 and day 16. If endDate is day 21, day 30 is
            // past the end and the loop stops.
            while (checkDate.compareTo(endDateCalendar) <= 0) {
                Date time = checkDate.getTime();
                dateList.add(time);
                // Any suffix other than the weeks label steps by four weeks per recurrence. So "2"
                // with a month label advances 8 weeks each time.
                if (period.equals(periodSuffix)) {
                    checkDate.add(Calendar.WEEK_OF_YEAR, sessions);
                } else {
                    checkDate.add(Calendar.WEEK_OF_YEAR, sessions * 4);
                }
            }
        }
        return dateList;
    }

    /**
     * Zeroes the seconds and milliseconds of the class start so it can compare exactly against the
     * generated dates. The first exact match returns true, and an empty list gives false.
     */
    public static boolean isClassInDates(final ClassData data, final List<Date> dates) {
        Date classStartDate = data.getStartDateTime();
        Calendar checkDate = new GregorianCalendar();
        checkDate.setTime(classStartDate);
        checkDate.set(Calendar.SECOND, 0);
        checkDate.set(Calendar.MILLISECOND, 0);
        boolean result = false;
        for (Date exists : dates) {
            result |= checkDate.getTime().equals(exists);
            if (result) {
                break;
            }
        }
        return result;
    }

    private static void advanceToDayOfWeek(Calendar calendar, String dayOfWeek) {
        // %ta formats the abbreviated day name
        while (!String.format("%ta", calendar.getTime()).equalsIgnoreCase(dayOfWeek)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * On a successful reply with a schedule, it calls onClassScheduleLoaded. A successful reply
     * with no schedule is reported through onLoadFailed with the no-classes message, the same as a
     * failed request.
     */
    public void loadClassSchedule(ClassTypeObject classTypeObject) {
        Integer idToUpdate = classTypeObject.getClassTypeId();
        setLoading(true);
        classScheduleCall = new GetClassScheduleRequest(idToUpdate,
                classTypeObject.getStartDate(), classTypeObject.getEndDate(),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        classScheduleCall = null;
                        setLoading(false);
                        if (getListener() != null) getListener().onLoadFailed(error);
                    }
                },
                new Response.Listener<GetClassScheduleResponse>() {
                    @Override
                    public void onResponse(GetClassScheduleResponse response) {
                        setLoading(false);
                        if(response.isSuccess() && (response.getClassSchedule() != null)) {
                            if(null != getListener()) {
                                getListener().onClassScheduleLoaded(response.getClassSchedule());
                            }
                        }
                        else if(null != getListener()) {
                            AppException e = new AppException(Application.getInstance()
                                    .getString(R.string.dialog_no_classes_detected));
                            getListener().onLoadFailed(e);
                        }
                    }
                });
        classScheduleCall.execute();
    }

    /**
     * A single VisitCancelPresenter serves every call, and each call replaces its listener. Only
     * the most recent caller hears the result.
     */
    public void requestVisitCancelStatus(long visitId, int siteId,
                                         VisitCancelPresenter.CancelListener listener) {
        if (visitCancelPresenter == null) {
            visitCancelPresenter = new VisitCancelPresenter();
        }
        visitCancelPresenter.setCancelListener(listener);
        visitCancelPresenter.requestCancelStatus(visitId, siteId);
    }

    public void updateFavoriteClass(final long classId, final boolean isFavorite) {
        // The site comes from the application-wide credentials manager, not from the credentials
        // given to this presenter.
        String siteId = Application.getInstance().getCredentialsManager().getGymInfo().getSiteid();
        setLoading(true);
        ReviewsService.getInstance().getClassService().updateFavoriteClass(siteId, classId, isFavorite,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        setLoading(false);
                        // Passes back the requested isFavorite value, because the reply carries no
                        // body.
                        if (getListener() != null) getListener().onFavoriteUpdated(isFavorite);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setLoading(false);
                        if (getListener() != null) getListener().onFavoriteFailed(error);
                    }
                });
    }

    /**
     * Removes the visit at the presenter's own site. The result arrives through onVisitRemoved or
     * onRemoveVisitFailed.
     */
    public void removeClassVisit(final int classId) {
        String siteId = getCredentials().getGymInfo().getSiteid();
        setLoading(true);
        ReviewsService.getInstance().getClassService().removeVisit(classId, siteId,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        setLoading(false);
                        if (getListener() != null) getListener().onVisitRemoved();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setLoading(false);
                        if (getListener() != null) getListener().onRemoveVisitFailed(error);
                    }
                });
    }

    /**
     * locationId is unboxed, so it must be non-null. A value of 0 selects the site from the
     * credentials, and any other value is used as the site id.
     */
    public void loadClasses(Integer classTypeId, Integer locationId) {

        if (favoriteClassesCall != null) favoriteClassesCall.cancel();

        String siteId;
        if (locationId != 0) {
            siteId = String.valueOf(locationId);
        } else {
            siteId = getCredentials().getGymInfo().getSiteid();
        }

        setLoading(true);
        favoriteClassesCall = ReviewsService.getInstance().getClassService().getClasses(siteId, classTypeId,
                new Response.Listener<FavoriteClass[]>() {
                    @Override
                    public void onResponse(final FavoriteClass[] list) {
                        favoriteClassesCall = null;
                        // An empty result leaves the previously loaded class in place. The methods
                        // that use siteOfLoadedClass then still act on that earlier class.
                        if (list.length > 0) loadedClass = list[0];

                        //a cross-regional class needs its payment status before it is shown
                        if (list.length > 0 && list[0].isCrossRegional() && LoginSession.isLoggedIn()) {
                            checkPaymentStatus(list);
                        } else {
                            if (getListener() != null) getListener().onClassesLoaded(list);
                            setLoading(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        favoriteClassesCall = null;
                        if (getListener() != null) {
                            setLoading(false);
                            getListener().onLoadFailed(error);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (visitCancelPresenter != null) {
            visitCancelPresenter.onDestroy();
            visitCancelPresenter = null;
        }
    }

    /**
     * Calls the base class's loadData again, so the retry follows whatever path the base class
     * uses.
     */
    public void retryLoad() {
        loadData();
    }

    @Override
    public boolean isReady() {
        // Ready only when the base presenter is ready and no cancel-status request is running.
        if (!super.isReady() || (visitCancelPresenter != null && visitCancelPresenter.isLoading())) {
            return false;
        }
        return true;
    }

    @Override
    protected void onRetry() {
        // Re-sends a stored add-clients request. With none stored, it ends loading and calls
        // onNoData.
        if (addClientsCall != null) {
            addClientsCall.execute();
        } else {
            setLoading(false);
            if (getListener() != null) getListener().onNoData();
        }
    }

    /**
     * session is used only to read the gym settings. classScheduleId may be null, which accepts
     * classes from any schedule.
     */
    public void fetchClassesAndBook(CredentialsManager session, List<Date> dates, Date startDate,
                                    Date endDate, final Integer classTypeId,
                                    final Integer classScheduleId) {
        if (classesCall != null) {
            classesCall.cancel();
        }
        boolean excludeWorkshops = false;

        GymSettings settings = null;
        if (session.getGymConfig() != null) {
            settings = session.getGymConfig().getSettings();
        }
        // Workshops are left out only when the settings exist and turn them off. Missing settings
        // include them.
        if (settings != null && !settings.getShowWorkshopsInClassesTab()) {
            excludeWorkshops = true;
        }

        setLoading(true);
        classesCall = new GetClassesRequest(excludeWorkshops, true, startDate, endDate,
                classTypeId, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                classesCall = null;
                setLoading(false);
                if (getListener() != null) getListener().onLoadFailed(error);
            }
        }, new Response.Listener<GetClassesResponse>() {
            @Override
            public void onResponse(GetClassesResponse response) {
                classesCall = null;

                List<ClassData> data = response.getClasses();
                List<ClassData> filteredClasses = new ArrayList<>();

                // A class is kept when its schedule matches and its start time equals one of the
                // dates. Example: dates from buildSessionDates for Wed at 18:00 keep a class
                // starting Wed 18:00:30, because isClassInDates drops the seconds.
                if (data.size()>0) {
                    for (ClassData cls : data) {
                        //a null classScheduleId accepts classes of any schedule
                        if (classScheduleId == null || classScheduleId.equals(cls.getClassScheduleId())) {
                            if (isClassInDates(cls, dates)) {
                                filteredClasses.add(cls);
                            }
                        }
                    }
                }
                // Sorting by date sends the ids to addClients in chronological order.
                Collections.sort(filteredClasses, GetClassesResponse.getClassDataComparatorByDate());

                int numClasses = filteredClasses.size();
                Integer[] classIds = new Integer[numClasses];
                for (int i=0; i<numClasses; i++) {
                    classIds[i] = filteredClasses.get(i).getId();
                }

                if (numClasses > 0) {
                    // Warnings do not stop the booking. Email confirmation follows the stored
                    // preference, which is on when it has never been set.
                    boolean stopOnWarnings = false;
                    String emailKey = Application.getInstance().getString(R.string.preference_key_email_confirmation);
                    boolean sendConfirmation = PreferenceManager.getDefaultSharedPreferences(
                            Application.getInstance()).getBoolean(emailKey, true);
                    addClients(classIds, stopOnWarnings, sendConfirmation);
                } else {
                    AppException appException = new AppException(Application.getInstance().getString(
                            R.string.dialog_no_classes_detected));
                    setLoading(false);
                    if (getListener() != null) getListener().onLoadFailed(appException);
                }
            }
        });
        classesCall.execute();
    }

    /**
     * Stores the request instead of executing it here and hands control to loadData. Its reply
     * reaches onClientsAdded, and a failure reaches the base onError.
     */
    public void addClients(final Integer[] classIds, final boolean stopOnWarnings,
                           final boolean sendConfirmation) {

        setLoading(true);
        addClientsCall = new AddClientsToClassesRequest(classIds, stopOnWarnings, sendConfirmation,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        addClientsCall = null;
                        setLoading(false);
                        if (getListener() != null) getListener().onError(error);
                    }
                },
                new Response.Listener<AddClientsToClassesResponse>() {
                    @Override
                    public void onResponse(AddClientsToClassesResponse response) {
                        addClientsCall = null;
                        setLoading(false);
                        if (getListener() != null) {
                            getListener().onClientsAdded(classIds, stopOnWarnings, response);
                        }
                    }
                });
        loadData();
    }

    /**
     * Clearing addClientsCall matters because retryPending prefers a stored add-clients request.
     * Without this, the pending class would never be handled.
     */
    public void setPendingClass(Integer classId, boolean cancel) {
        addClientsCall = null;
        this.pendingClassId = classId;
        this.pendingCancel = cancel;
        loadData();
    }

    /**
     * Any earlier visit request is cancelled first. A null or empty array then returns without
     * touching the loading flag, and only the first visit is looked up.
     */
    public void fetchVisitDetails(Visit[] visits) {
        if (visitCall != null) visitCall.cancel();
        if (visits == null || visits.length == 0) return;

        setLoading(true);
        final long siteVisitId = visits[0].getSiteVisitId();

        visitCall = new GetVisitRequest(siteVisitId,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setLoading(false);
                        if (getListener() != null) getListener().onVisitError(error);
                    }
                },
                new Response.Listener<UpdateClientVisitsResponse>() {
                    @Override
                    public void onResponse(UpdateClientVisitsResponse response) {
                        setLoading(false);
                        if (response.isSuccess()) {
                            // The reply is taken to hold at least one visit. The first one is
                            // converted to the domain Visit that the listener receives.
                            com.weldaza.fma.model.Visit visit = response.getVisits().get(0);
                            if (getListener() != null) getListener().onVisitLoaded(VisitConverter.toDomainVisit(visit));
                        } else if (getListener() != null) {
                            getListener().onVisitError(new AppException());
                        }
                    }
                });
        visitCall.execute();
    }

    /**
     * The order of precedence is: a stored add-clients request, then the pending class (cancel or
     * confirm), then an error carrying the retry message.
     */
    public void retryPending() {
        setLoading(true);
        if (addClientsCall != null) {
            addClientsCall.execute();
        } else if (pendingClassId != null) {

            String siteId = getCredentials().getGymInfo().getSiteid();
            if (pendingCancel) {
                ReviewsService.getInstance().getClassService().cancelPendingClass(siteId, pendingClassId,
                        new Response.Listener<Void>() {
                            @Override
                            public void onResponse(Void response) {
                                // The id is read before the fields are reset so the listener still
                                // receives it. The state is also cleared on failure, so a later
                                // call does not retry the same class.
                                final Integer id = pendingClassId;
                                pendingClassId = null;
                                pendingCancel = false;
                                setLoading(false);
                                if (getListener() != null) getListener().onPendingCancelled(id);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pendingClassId = null;
                                pendingCancel = false;
                                setLoading(false);
                                if (getListener() != null) getListener().onError(error);
                            }
                        });
            } else {
                ReviewsService.getInstance().getClassService().confirmPendingClass(siteId, pendingClassId,
                        new Response.Listener<Void>() {
                            @Override
                            public void onResponse(Void response) {
                                final Integer id = pendingClassId;
                                pendingClassId = null;
                                pendingCancel = false;
                                setLoading(false);
                                if (getListener() != null) getListener().onPendingConfirmed(id);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pendingClassId = null;
                                pendingCancel = false;
                                setLoading(false);
                                if (getListener() != null) getListener().onError(error);
                            }
                        });
            }
        } else {
            setLoading(false);
            if (getListener() != null) {
                AppException error = new AppException(Application.getInstance().getString(R.string.retry));
                getListener().onError(error);
            }
        }
    }

    /** The class screen's presenter keeps no request across a pause: nothing to resume. */
    public void onResume() {
    }

    /** Looks up class instance [classId] of site [siteId] (0: the studio's own site). */
    public void loadClass(Integer classId, int siteId) {
        // The class id is passed where loadClasses expects a class type id, and siteId 0 falls
        // back to the credentials' site.
        loadClasses(classId, siteId);
    }

    /**
     * Throws NullPointerException until a non-empty loadClasses result has set loadedClass.
     */
    private String siteOfLoadedClass() {
        return String.valueOf(loadedClass.getLocation().getSiteId());
    }

    /** Checks that the client may book the loaded class (required profile fields, billing info). */
    public void validateClient() {
        setLoading(true);
        // A refusal goes through onBookingRefused, so missing profile fields or billing details
        // reach their own callbacks.
        ReviewsService.getInstance().getClassService().validateClient(siteOfLoadedClass(), loadedClass.getId(),
                response -> {
                    setLoading(false);
                    if (getListener() != null) getListener().onClientValidated();
                }, this::onBookingRefused);
    }

    /** Books the loaded class, or joins its waitlist when only that is open. */
    public void bookClass() {
        // Status ids 6 and 20 send the client to the waitlist. Any other status books the class
        // directly.
        int status = loadedClass.getStatus().getId();
        addClientToClass(loadedClass.getId(), status == 6 || status == 20);
    }

    /** Books the client onto class [classId], or onto its waitlist when [waitlist]. */
    public void addClientToClass(final Integer classId, final boolean waitlist) {
        setLoading(true);
        // classId may name a class other than loadedClass, but the site always comes from
        // loadedClass.
        ReviewsService.getInstance().getClassService().addClientToClass(siteOfLoadedClass(), classId, waitlist,
                response -> {
                    setLoading(false);
                    if (getListener() == null) return;
                    if (waitlist) {
                        getListener().onAddedToWaitlist(classId);
                    } else {
                        getListener().onSignedUp(classId);
                    }
                }, this::onBookingRefused);
    }

    private void onBookingRefused(VolleyError error) {
        setLoading(false);
        if (getListener() == null) return;
        // Maps the error code from the reply to a specific callback. Any other code, or none, is
        // reported through onSignUpError.
        String reason = ClassService.errorOf(error);
        if ("missing_required_fields".equals(reason)) {
            getListener().onMissingRequiredFields();
        } else if ("missing_billing_info".equals(reason)) {
            getListener().onMissingBillingInfo();
        } else {
            getListener().onSignUpError(error);
        }
    }

    public void cancelVisit(long visitId, final boolean lateCancel) {
        setLoading(true);
        ReviewsService.getInstance().getClassService().cancelVisit(siteOfLoadedClass(), visitId, lateCancel,
                response -> {
                    setLoading(false);
                    // Passes back the lateCancel value that was requested.
                    if (getListener() != null) getListener().onVisitCancelled(lateCancel);
                }, error -> {
                    setLoading(false);
                    if (getListener() != null) getListener().onCancelVisitError(error);
                });
    }

    public void removeFromWaitlist(int waitlistId) {
        setLoading(true);
        ReviewsService.getInstance().getClassService().removeFromWaitlist(siteOfLoadedClass(), waitlistId,
                response -> {
                    setLoading(false);
                    if (getListener() != null) getListener().onWaitlistEntryRemoved();
                }, error -> {
                    setLoading(false);
                    if (getListener() != null) getListener().onRemoveWaitlistError(error);
                });
    }

    public void checkIn(Visit[] visits) {
        setLoading(true);
        // Only the first visit is checked in, so visits must be non-empty.
        ReviewsService.getInstance().getClassService().checkIn(siteOfLoadedClass(), visits[0].getSiteVisitId(),
                visit -> {
                    setLoading(false);
                    if (getListener() != null) getListener().onCheckedIn(visit);
                }, error -> {
                    setLoading(false);
                    if (getListener() != null) getListener().onCheckInError(error);
                });
    }

    /** Loads whether visit [visitId] of site [siteId] may be cancelled; [listener] hears it. */
    public void loadVisitCancelStatus(long visitId, int siteId, VisitCancelPresenter.CancelListener listener) {
        // Same as requestVisitCancelStatus, including the listener being replaced on each call.
        requestVisitCancelStatus(visitId, siteId, listener);
    }
}
