/*
 * Shows one scheduled class or enrollment and runs the booking actions on it: sign-up, joining or
 * leaving the waitlist, cancelling, check-in, checkout, adding to the calendar, sharing and
 * favoriting. onCreate builds a minimal class object from the navigation arguments and creates a
 * ClassBookingPresenter. onResume binds the views and, once the presenter is ready, checkSignUp
 * reloads the class; onClassesLoaded merges the result and binds again. bindClassDetails renders
 * the text, then updateActionButtons picks button labels and click handlers from a booking state
 * derived from the class status and the gym settings. The presenter answers through the listener
 * callbacks here, and results from the login, checkout and profile screens set pendingSignUp so
 * the next load replays the main button click.
 */
package com.weldaza.fma.feature.book;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.account.session.auth.UserSession;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.Room;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.exception.AppException;
import com.weldaza.fma.feature.authentication.AuthenticationActivity;
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs;
import com.weldaza.fma.feature.book.mapping.EnrollmentMapperKt;
import com.weldaza.fma.feature.book.presentation.FitmetrixPresentationKt;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver;
import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GymInfo;
import com.weldaza.fma.model.GymLiveEdit;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.checkout.ClassBookingPresenter;
import com.weldaza.fma.checkout.VisitCancelPresenter;
import com.weldaza.fma.f.d.browser.CustomTabsBrandingKt;
import com.weldaza.fma.common.ui.util.DrawableUtils;
import com.weldaza.fma.pos.AnalyticsTracker;
import com.weldaza.fma.pos.AnalyticsEventLogger;
import com.weldaza.fma.pos.ButtonStyler;
import com.weldaza.fma.pos.CalendarPermissions;
import com.weldaza.fma.pos.CheckoutDialogs;
import com.weldaza.fma.pos.CalendarHelper;
import com.weldaza.fma.pos.ColorUtils;
import com.weldaza.fma.pos.ScreenLauncher;
import com.weldaza.fma.pos.DialogHelper;
import com.weldaza.fma.util.ShareIntentFactory;
import com.weldaza.fma.pos.StringUtils;
import com.weldaza.fma.views.fragments.BaseFragment;
import com.weldaza.fma.views.fragments.classdetail.ClassDetailViewHolder;
import com.weldaza.mpowerfitnessstudio.R;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.FavoriteClass;
import com.galrelor.domain.Location;
import com.galrelor.domain.Staff;
import com.galrelor.domain.Status;
import com.galrelor.domain.Visit;
import com.galrelor.domain.VisitCancelStatus;
import com.galrelor.domain.apiModels.VisitCancelModel;

import dialog.IconDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for booking results, cancel-status results, the share dialog and the
 * toolbar menu. Presenter answers and menu clicks therefore all arrive on this fragment, and they
 * share the fields classObject and cancelStatus and the two sign-up flags.
 */
public class ScheduleClassDetail extends BaseFragment
        implements ClassBookingPresenter.ClassBookingListener, IconDialogBuilder.OnShareListener, VisitCancelPresenter.CancelListener, Toolbar.OnMenuItemClickListener {

    /**
     * Bundle key to store the class object between instance states.
     */
    private static final String SAVED_INSTANCE_CLASS_OBJECT = "ScheduleClassDetail.SAVED_INSTANCE_CLASS_OBJECT";

    /**
     * Read from the navigation arguments in onCreate. When true, the workshop sign-up setting
     * gates booking, checkout receives the class mapped to an enrollment, and the
     * recurring-booking button stays hidden.
     */
    private boolean isEnrollment;

    /**
     * Set when a sign-up action meets a logged-out user, or in onCreate when the arguments carry
     * classInstanceId. checkSignUp reloads the class while this is true even if mobile sign-up is
     * off, and onClassesLoaded sets it before replaying a pending click.
     */
    private boolean signUpAfterLogin;

    /**
     * Raised by the login, checkout, profile and credit-card results. The next onClassesLoaded
     * clears it and clicks classButton, so the interrupted action runs again against freshly
     * loaded class data.
     */
    private boolean pendingSignUp = false;

    private Toolbar toolbar;
    /**
     * Main action button. updateActionButtons rewrites its label, color, enabled state and click
     * handler on each bind.
     */
    private Button classButton;
    /**
     * Secondary button shared by recurring booking and check-in. updateActionButtons hides it
     * first and shows it again only in the branches that need it.
     */
    private Button bookMultipleButton;
    /**
     * Shown in place of classButton when the current state allows no action, with text explaining
     * why.
     */
    private TextView bookingMessage;
    private TextView classDetailView;

    /**
     * Contains all view elements that conform the contents of the fragment
     */
    private ClassDetailViewHolder classDetailViewHolder;

    /**
     * Class object defining all the props needed to do actions like check-in, sign-up, etc.
     */
    private ClassTypeObject classObject;

    /**
     * Created once in onCreate and kept for the fragment's life. onPause calls destroy on it, and
     * onResume calls its onResume and attaches this listener again before any request is made.
     */
    private ClassBookingPresenter presenter;

    /**
     * Assigned in onResume before bindClassDetails runs. Code reached from binding, such as the
     * live-edit and check-in branches, therefore finds it set. It stays null until the first
     * resume.
     */
    private CredentialsManager credentialsManager;

    /**
     * Null until onVisitCancelStatusLoaded fills it. updateActionButtons requests the cancel
     * status only while this is null, so the bind that follows the load does not request it again.
     */
    private VisitCancelStatus cancelStatus;

    /**
     * Handles the result of openLogin. RESULT_OK clears signUpAfterLogin and marks pendingSignUp,
     * so the reload started when the fragment resumes replays the sign-up click. With
     * signUpAfterLogin cleared, that reload happens only when the gym allows mobile sign-up. Any
     * other result code leaves both flags unchanged.
     */
    private final ActivityResultLauncher<Intent> authenticationLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    signUpAfterLogin = false;
                    pendingSignUp = true;
                }
            });

    /**
     * Handles the result of openCheckout. Only result code 555 shows the success dialog.
     * Dismissing that dialog marks pendingSignUp and calls checkSignUp, so the reloaded class
     * replays the main button click. Any other result code does nothing here.
     */
    private final ActivityResultLauncher<Intent> checkoutLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == 555) {
                    CheckoutDialogs
                            .successDialog(getChildFragmentManager(), "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG", dialog -> {
                                pendingSignUp = true;
                                checkSignUp(classObject);
                            })
                            .show(getChildFragmentManager(), "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG");
                }
            });

    /**
     * Launched from the missing-required-fields flow. A RESULT_OK return marks pendingSignUp so
     * the next class load retries the sign-up; any other result leaves the flag alone.
     */
    private final ActivityResultLauncher<Intent> editProfileLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    pendingSignUp = true;
                }
            });

    // Geofencing
    private static final int LOCATION_PERMISSIONS_REQUEST_RESULT = 171;

    /**
     * Request codes passed to requestPermissions. onRequestPermissionsResult switches on them to
     * tell the calendar retry apart from the location grant.
     */
    private static final int CALENDAR_PERMISSION_REQUEST_RESULT = 273;

    /**
     * Sends an explicit broadcast with the register action to GeofenceRegistrationReceiver. It is
     * reached after a location grant, or from the sign-up dialog when location permission is
     * already held. Nothing is sent when the fragment has no activity.
     */
    private void registerGeofence() {
        Intent intent = new Intent(getContext(), GeofenceRegistrationReceiver.class);
        intent.setAction(GeofenceRegistrationReceiver.ACTION_REGISTER_GEOFENCES);
        Activity activity = getActivity();
        if (activity != null) activity.sendBroadcast(intent);
    }

    /**
     * Called from onCreate with this fragment as the lifecycle owner, so the listeners are tied to
     * its lifecycle. The two book.info.dialog keys are the request keys passed to
     * toBrandedInfoDialog in onMissingRequiredFields and onMissingBillingInfo. Only action value 3
     * leads anywhere; other actions end the flow.
     */
    private void registerFragmentResultListeners() {
        getParentFragmentManager()
                .setFragmentResultListener("profile.update.credit.card.result", this, (requestKey, bundle) -> {
                    // Overwrites pendingSignUp rather than only setting it, so a bundle with
                    // false, or without the flag, cancels a pending retry.
                    pendingSignUp = bundle.getBoolean("profile.update.credit.card.result", false);
                });

        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.profile", this, (requestKey, bundle) -> {
            if (bundle.getInt("book.info.dialog.result.action") == 3) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, EditProfileActivity.class);
                    // The profile screen's result comes back through editProfileLauncher, which
                    // marks the sign-up as pending on RESULT_OK.
                    editProfileLauncher.launch(intent);
                }
            }
        });

        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.billing.info", this, (requestKey, bundle) -> {
            if (bundle.getInt("book.info.dialog.result.action") == 3) {
                NavController navController = FragmentKt.findNavController(this);
                // Opens the credit-card update destination through the navigation graph generated
                // for this screen.
                NavDirections directions = ScheduleClassDetailDirections.Companion.toProfileUpdateCC();
                navController.navigate(directions);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule_class_detail, container, false);
    }

    /**
     * Update the visible action buttons and their labels depending on the state: enabled, disabled,
     * canceled, Text variables will be determined by the Class App Settings
     *
     * @param classObject Object with class information, booking state, etc
     */
    private void updateActionButtons(ClassTypeObject classObject) {
        // Visibility is reset first because this runs on every bind, and an earlier state may have
        // hidden the main button or shown the secondary one. With a null class only this reset is
        // applied.
        classButton.setVisibility(View.VISIBLE);
        bookMultipleButton.setVisibility(View.GONE);
        bookingMessage.setVisibility(View.GONE);
        if (classObject == null) return;

        GymInfo gymInfo = CredentialsManager.getInstance(getActivity()).getGymInfo();
        GymSettings gymSettings = gymInfo.getSettings();
        // Live-edit mode replaces the plain sign-up handler with client validation, after which
        // onClientValidated may open the Fitmetrix page instead of booking.
        boolean enableLiveEdit = gymSettings != null && gymSettings.getEnableLiveEdit();
        boolean allowSignUp = gymSettings != null //
                && gymSettings.isAllowMobileSignup() != null //
                && gymSettings.isAllowMobileSignup();
        // When mobile sign-up is off or unset, a message replaces the button and getBookingState
        // is never called. Inside the else branch gymSettings is therefore non-null, which the
        // later unguarded gymSettings calls rely on.
        if (!allowSignUp) {
            bookingMessage.setText(R.string.class_no_booking_online);
            classButton.setVisibility(View.GONE);
            bookingMessage.setVisibility(View.VISIBLE);
        } else {
            // determine the button state to display it properly
            int state = getBookingState(classObject, gymSettings);
            // Example: a non-enrollment class with status 4 whose client is on the waitlist yields
            // state 13 and a leave-waitlist button. The same status without a waitlist entry
            // yields 4 and the outside-booking-window message.
            switch (state) {
                case 0:
                case 1:
                case 8:
                case 15:
                case 18:
                    // States 0, 1, 8, 15 and 18 all get the sign-up label and the brand color. In
                    // live-edit mode the label is then replaced by the gym's configured button
                    // name.
                    classButton.setText(R.string.class_signup_button);
                    ButtonStyler.applyColor(classButton,
                            ContextCompat.getColor(classButton.getContext(), R.color.brandColor));
                    if (enableLiveEdit) {
                        GymLiveEdit liveEdit = credentialsManager.getGymInfo().getLiveEdit();
                        classButton.setText(liveEdit.getButtonName());
                        classButton.setOnClickListener(v -> {
                            // Logged-out users go to login with signUpAfterLogin set. Logged-in
                            // users get a progress dialog while the client is validated, and
                            // onClientValidated picks the next step from the status.
                            if (!UserSession.isLoggedIn()) {
                                signUpAfterLogin = true;
                                openLogin();
                            } else {
                                getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
                                presenter.validateClient();
                            }
                        });
                    } else {
                        // The recurring-booking option appears only when the gym allows recurring
                        // reservations, the state is not 18 and the screen is not an enrollment.
                        // Otherwise bookMultipleButton stays GONE from the reset at the top.
                        if (gymSettings.isRecurringReservations() && state != 18) {
                            ButtonStyler.applyColor(bookMultipleButton,
                                    ContextCompat.getColor(bookMultipleButton.getContext(),
                                            R.color.neutralAction));
                            bookMultipleButton.setText(R.string.class_signup_book_recurring_classes);
                            bookMultipleButton.setVisibility(isEnrollment ? View.GONE : View.VISIBLE);
                            bookMultipleButton.setOnClickListener(button -> bookRecurringClasses());
                        }
                        classButton.setEnabled(true);
                        classButton.setOnClickListener(v -> onSignUpClicked(classObject));
                    }
                    break;
                case 3:
                    bookingMessage.setText(R.string.class_booking_conflict_at_this_time);
                    classButton.setVisibility(View.GONE);
                    bookingMessage.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    bookingMessage.setText(R.string.class_overlapping_waitlist_restricted);
                    classButton.setVisibility(View.GONE);
                    bookingMessage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 12:
                case 14:
                case 16:
                    // The cancel status is fetched once, while it is still null. The request uses
                    // the first visit's site visit id and the location's site id.
                    // onVisitCancelStatusLoaded binds again, and this branch then skips the
                    // request.
                    if (cancelStatus == null) {
                        getDialogHelper().showLoading();
                        presenter.loadVisitCancelStatus(classObject.getVisits()[0].getSiteVisitId(),
                                classObject.getLocation().getSiteId(),
                                this);
                    }
                    classButton.setText(R.string.class_cancel_button);
                    classButton.setEnabled(true);
                    ButtonStyler.applyColor(classButton,
                            ContextCompat.getColor(classButton.getContext(), R.color.cancelAction));
                    classButton.setOnClickListener(v -> {
                        // Clicking does nothing when the class has no visits.
                        if (classObject.getVisits().length > 0) {
                            // Status 12 shows an error instead of cancelling. The message starts
                            // with a call-us line when the gym's contact phone is non-empty,
                            // followed by a newline and the generic not-allowed text.
                            if (classObject.getStatus().getId() == 12) {
                                StringBuilder exceptionMessageSb = new StringBuilder();
                                String phoneNumber = credentialsManager.getGymInfo().getContact().getPhone();
                                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                                    exceptionMessageSb.append(getString(R.string.class_cancel_not_allowed_call_us, phoneNumber));
                                    exceptionMessageSb.append("\n");
                                }
                                exceptionMessageSb.append(getString(R.string.class_cancel_not_allowed));
                                AppException exception = new AppException(exceptionMessageSb.toString());
                                getDialogHelper().showError(exception);
                            } else {
                                long visitId = classObject.getVisits()[0].getSiteVisitId();
                                // Chooses the late-cancel warning. For status 16 with a loaded
                                // cancel status, it follows whether that status is
                                // CANCELLABLE_LATE; otherwise it holds only for state 14. Example:
                                // state 16 before the cancel status has loaded gives false.
                                boolean showLateCancel;
                                if (classObject.getStatus().getId() == 16 && cancelStatus != null) {
                                    showLateCancel =
                                            cancelStatus == VisitCancelStatus.CANCELLABLE_LATE;
                                } else {
                                    showLateCancel = state == 14;
                                }
                                confirmCancelVisit(visitId, showLateCancel);
                            }
                        }
                    });
                    // The check-in offer needs a known class time, check-in enabled, a start
                    // within the alarm window, a state other than 16, and a first visit not yet
                    // signed in.
                    if (!classObject.isClassTimeTBD()) {
                        // The alarm window defaults to 10 minutes, which is 10 * 60 * 1000 =
                        // 600000 ms. A class starting in 5 minutes (300000 ms away) qualifies. A
                        // class that has already started gives a negative difference and also
                        // qualifies.
                        int alarmTime = gymSettings.getSelfCheckinAlarmMin() != null ? gymSettings
                                .getSelfCheckinAlarmMin() : 10;
                        boolean withinAlarmTime = classObject.getStartDate().getTime()
                                - System.currentTimeMillis() < alarmTime * 60 * 1000;
                        Visit visit = classObject.getVisits()[0];
                        if (credentialsManager.isCheckInEnabled() && withinAlarmTime
                                && state != 16 && !visit
                                .isSignedIn()) {
                            bookMultipleButton.setText(R.string.class_check_me_in_button);
                            ButtonStyler.applyColor(bookMultipleButton,
                                    ContextCompat.getColor(bookMultipleButton.getContext(),
                                            R.color.brandColor));
                            bookMultipleButton.setVisibility(View.VISIBLE);
                            bookMultipleButton.setOnClickListener((v) -> checkIn());
                        }
                    }
                    break;
                case 5:
                case 19:
                    // States 5 and 19 show the full label with the button disabled. No new click
                    // handler is installed.
                    classButton.setText(R.string.class_signup_button_full);
                    classButton.setEnabled(false);
                    break;
                case 4:
                    // Without a waitlist entry, the outside-booking-window message replaces the
                    // button and the case ends. With a waitlist entry, control falls through to
                    // the leave-waitlist case.
                    if (!classObject.onTheWaitlist()) {
                        bookingMessage.setText(R.string.class_outside_booking_window);
                        classButton.setVisibility(View.GONE);
                        bookingMessage.setVisibility(View.VISIBLE);
                        break;
                    }
                    // on the waitlist: offer to leave it
                case 13:
                    // Leaving the waitlist asks for confirmation first. confirmRemoveWaitlist then
                    // sends the class's current waitlist id.
                    classButton.setText(R.string.class_cancel_waitlist_button);
                    classButton.setEnabled(true);
                    ButtonStyler.applyColor(classButton,
                            ContextCompat.getColor(classButton.getContext(), R.color.cancelAction));
                    classButton.setOnClickListener(v -> confirmRemoveWaitlist());
                    break;
                case 6:
                case 17:
                case 20:
                    // States 6, 17 and 20 offer joining the waitlist through the same
                    // onSignUpClicked path that sign-up uses.
                    classButton.setText(R.string.class_waitlist_button);
                    classButton.setEnabled(true);
                    ButtonStyler.applyColor(classButton,
                            ContextCompat.getColor(classButton.getContext(), R.color.brandColor));
                    classButton.setOnClickListener(v -> onSignUpClicked(classObject));
                    break;
                case 9:
                case 11:
                    // States 9 and 11 offer add-to-calendar unless the gym disables it; a null
                    // setting counts as enabled. onCreate starts the class at status 9, so while
                    // sign-up is allowed this branch is shown until a load replaces the status.
                    boolean addToCalendarDisabledForWorkshop = gymSettings.getDisableAddToCalendar() != null
                            && gymSettings.getDisableAddToCalendar();
                    if (!addToCalendarDisabledForWorkshop) {
                        classButton.setText(R.string.class_add_to_calendar);
                        classButton.setVisibility(View.VISIBLE);
                        ButtonStyler.applyColor(classButton,
                                ContextCompat.getColor(classButton.getContext(), R.color.brandColor));
                        classButton.setEnabled(true);
                        classButton.setOnClickListener((v) -> addToCalendar(classObject));
                    } else {
                        bookingMessage.setText(R.string.class_online_booking_unavailable_for_this_class);
                        classButton.setVisibility(View.GONE);
                        bookingMessage.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    bookingMessage.setText(R.string.class_prereqs_not_met);
                    classButton.setVisibility(View.GONE);
                    bookingMessage.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any state not listed falls back to the sign-up label. onSignUpClicked then
                    // signs up or shows an error, depending on the status.
                    classButton.setText(R.string.class_signup_button);
                    classButton.setOnClickListener(v -> onSignUpClicked(classObject));
                    classButton.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Initialize all items including text views and buttons binding the information from
     * ClassTypeObject to show it up into the view.
     */
    private void bindClassDetails() {
        // Gym settings and location settings are read from the CredentialsManager singleton on
        // each bind, so changes to them show up at the next bind.
        GymInfo gymInfo = CredentialsManager.getInstance(getActivity()).getGymInfo();
        GymSettings gymSettings = gymInfo.getSettings();
        LocationMBOSettings locationMBOSettings = CredentialsManager.getInstance(getActivity()).getLocationSettings();
        boolean isCanceled = classObject.isCancelled();
        // The subs-in-red flag comes from the location settings and is false when those are
        // absent. The view holder uses it when it binds the class type.
        boolean showAsRed = locationMBOSettings != null && locationMBOSettings.getSubsInRed();
        toolbar.setTitle(classObject.getName());


        // content
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // class has been canceled...
        if (isCanceled) {
            spannableStringBuilder.append(getString(R.string.class_has_been_canceled)) //
                    .append("\n");
        }

        // class's location
        if (!getFMAApplication().hasSingleLocation()) {
            // The location line is added only when the app has more than one location.
            spannableStringBuilder
                    .append(Html.fromHtml(getString(R.string.class_location, classObject.getLocation().getName()))) //
                    .append("\n");
        }

        // pre-requisites
        if (!StringUtils.isNullOrEmpty(classObject.getPrerequisiteNotes())) {
            // A blank line separates sections only when something precedes them. Example: a
            // canceled class at a single-location gym without prerequisites yields the canceled
            // line, one blank line, then the bold description title and the formatted description.
            if (spannableStringBuilder.length() > 0) spannableStringBuilder.append("\n");
            spannableStringBuilder.append(Html.fromHtml(String.format("<b>%1$s</b>", getString(
                    R.string.prerequisiteNotesTitle))));
            spannableStringBuilder.append("\n");
            spannableStringBuilder.append(Html.fromHtml(classObject.getPrerequisiteNotes()));
            spannableStringBuilder.append("\n");
        }

        // description
        if (spannableStringBuilder.length() > 0) spannableStringBuilder.append("\n");
        spannableStringBuilder.append(Html.fromHtml(String.format("<b>%1$s</b>", getString(R.string.classDescriptionTitle))));
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append(classObject.getFormattedDescription());
        // LinkMovementMethod makes links inside the HTML-derived text clickable.
        classDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        classDetailView.setText(spannableStringBuilder);
        classDetailViewHolder.bindClassType(classObject, gymSettings, showAsRed);
        classDetailViewHolder.bindSpacesInfo(classObject, gymSettings);
        // updateActionButtons runs before setActionsEnabled, so the final enabled state comes from
        // the latter. A canceled or full class ends with both buttons, the detail text and the
        // profile area disabled, even when a branch above enabled the button.
        updateActionButtons(classObject);

        boolean areActionsEnabled = classObject == null || !classObject.isFull();
        setActionsEnabled(!isCanceled && areActionsEnabled);
    }

    /**
     * Without calendar permission, the classes are stored in the fragment arguments under a key
     * that onRequestPermissionsResult reads back. Permission is then requested, after a rationale
     * dialog when the platform asks for one. Otherwise the classes go to CalendarHelper, and when
     * shouldPop is true the helper's dialog callback pops this screen from the back stack.
     */
    private void requestCalendarAccess(ArrayList<ClassTypeObject> objectArrayList, boolean shouldPop) {
        FragmentActivity activity = getActivity();
        if (activity != null && !CalendarPermissions.Companion.hasCalendarPermission(activity)) {
            Bundle args = getArguments();
            // Arguments are created when absent so the list is still there when the permission
            // result arrives.
            if (args == null) {
                args = new Bundle();
                setArguments(args);
            }
            args.putParcelableArrayList("CalendarHelper.SAVED_PERMISSION_OBJECT", objectArrayList);

            // The rationale dialog requests the permissions only when the user confirms it, and
            // both paths use the same request code.
            if (shouldShowRequestPermissionRationale(CalendarPermissions.Companion.calendarPermission())) {

                String title = getString(R.string.permissions_request_title);
                String text = getString(R.string.permissions_request_calendar, getString(R.string.app_name));
                getDialogHelper().showPermissionRationale(title, text, FontAwesomeIcons.fa_calendar, R.color.primaryAction, (dialogInterface) -> //
                        requestPermissions(CalendarPermissions.Companion.calendarPermissions(), CALENDAR_PERMISSION_REQUEST_RESULT));
            } else {
                requestPermissions(CalendarPermissions.Companion.calendarPermissions(), CALENDAR_PERMISSION_REQUEST_RESULT);
            }
        } else {
            CalendarHelper.addToCalendar(getActivity(), objectArrayList,
                    (dialog, which) -> {
                        if (shouldPop) {
                            NavController navController = FragmentKt.findNavController(this);
                            navController.popBackStack();
                        }
                    });
        }
    }

    /**
     * Determines the current booking state of the class from its status and the gym's sign-up
     * settings.
     */
    private int getBookingState(ClassTypeObject classObject, GymSettings gymSettings) {

        // Returns 11 when the applicable sign-up setting is off or missing: workshop sign-up for
        // enrollments, mobile sign-up otherwise. It returns 13 for status 4 with a waitlist entry,
        // and the raw status id in every other case. Example: an enrollment at a gym whose
        // workshop sign-up setting is null yields 11, whatever the status.
        boolean allowSignUps = gymSettings != null && //
                gymSettings.isAllowMobileSignup() != null //
                && gymSettings.isAllowMobileSignup();
        boolean allowWorkshopSignUps = gymSettings != null //
                && gymSettings.isAllowWorkshopsSignUp() != null //
                && gymSettings.isAllowWorkshopsSignUp();

        return (isEnrollment && !allowWorkshopSignUps) || (!isEnrollment && !allowSignUps) //
                ? 11 //
                : classObject.getStatus().getId() == 4 //
                && classObject.onTheWaitlist() //
                ? 13
                : classObject.getStatus().getId();
    }

    /**
     * Applies one enabled flag to the profile area, the detail text and both buttons.
     */
    private void setActionsEnabled(boolean enabled) {
        classDetailViewHolder.setProfileEnabled(enabled);
        classDetailView.setEnabled(enabled);
        classButton.setEnabled(enabled);
        bookMultipleButton.setEnabled(enabled);
    }

    /**
     * Enrollments are passed mapped through asEnrollment and other classes as they are, under the
     * same key. A null class sends an empty bundle. The outcome returns through checkoutLauncher.
     */
    private void openCheckout(ClassTypeObject classToPass) {
        Bundle arg = new Bundle();
        if (classToPass != null) {
            // Make visit booking object from class to pass it on
            if (isEnrollment) {
                arg.putParcelable("POSServicesFragment.ARG_CLASS", EnrollmentMapperKt.asEnrollment(classToPass));
            } else {
                arg.putParcelable("POSServicesFragment.ARG_CLASS", classToPass);
            }
        }
        // open checkout
        Intent intent = ScreenLauncher.createCheckoutIntent(getContext(), arg);
        checkoutLauncher.launch(intent);
    }

    /**
     * Starts authentication in login mode. authenticationLauncher handles the result.
     */
    private void openLogin() {
        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        intent.putExtras(new AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle());
        authenticationLauncher.launch(intent);
    }

    // check me in button
    private void checkIn() {
        // fire the request here
        getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        // The whole visits array is handed to the presenter; onCheckedIn later replaces it with
        // the single returned visit.
        presenter.checkIn(classObject.getVisits());
    }

    @Override
    public void onCheckInError(Exception exception) {
        getDialogHelper().dismissProgress();
        // Failures are shown with a generic message; the exception's own text is not displayed.
        getDialogHelper().showGenericError();
    }

    // region Actions

    protected void onSignUpClicked(ClassTypeObject classTypeObject) {
        if (!UserSession.isLoggedIn()) {
            signUpAfterLogin = true;
            openLogin();
        } else {
            GymInfo gymInfo = CredentialsManager.getInstance(getActivity()).getGymInfo();
            GymSettings settings = gymInfo.getSettings();
            switch (classObject.getStatus().getId()) {
                case 1:
                case 15:
                    signUp(classTypeObject.getId(), false);
                    break;
                case 6:
                    signUp(classTypeObject.getId(), true);
                    break;
                case 8:
                case 17:
                    // After validation, onClientValidated handles statuses 8 and 17 by opening
                    // checkout.
                    if (settings.getEnableBuyServicesTab()) {
                        getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
                        presenter.validateClient();
                    } else {
                        AppException error = new AppException(getString(R.string.class_error_no_payment_options));
                        getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title), error);
                    }
                    break;
                case 10:
                    AppException error = new AppException(getString(R.string.class_error_client_dont_meet_prereqs));
                    getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title), error);
                    break;
                case 3:
                    error = new AppException(getString(R.string.class_error_client_already_booked));
                    getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title), error);
                    break;
                case 4:
                    error = new AppException(getString(R.string.class_error_outside_schedule_window));
                    getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title), error);
                    break;
                case 7:
                    error = new AppException(getString(R.string.class_error_client_already_in_waitlist));
                    getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title), error);
                    break;
                default:
                    error = new AppException(getString(R.string.action_call_to_sign_up));
                    getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title), error);
                    break;
            }
        }
    }

    // endregion

    /**
     * Creates a Fitmetrix URL and opens it in a custom tab.
     */
    protected void openFitmetrix() {
        GymLiveEdit liveEdit = credentialsManager.getGymInfo().getLiveEdit();
        String sessionToken = credentialsManager.getSessionToken();

        // Nothing is launched when the fragment has no context. The custom tab is branded before
        // it is built.
        Context context = getContext();
        if (context != null) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsBrandingKt.applyBranding(builder, context);
            CustomTabsIntent customTabsIntent = builder.build();
            // The redirect URI is built from the class, the live-edit settings and the session
            // token.
            Uri uri = FitmetrixPresentationKt.toFitmetrixPresentation(classObject, liveEdit, sessionToken).getRedirectUri();
            // only the host is logged, the URL carries the session token
            Timber.d("Fitmetrix url %1$s", uri.getHost());
            customTabsIntent.launchUrl(context, uri);
        }
    }

    // region ClassBookingListener

    @Override
    public void onVisitCancelled(boolean isLateCancel) {
        // Logs the cancellation, then shows the success dialog. With calendar permission, the
        // class is first removed from the calendar and the success dialog follows the helper's
        // callback. Without it, the listener runs at once with a null dialog and checkSignUp is
        // called right away. Either way the success dialog's button calls checkSignUp.
        getDialogHelper().dismissProgress();
        Map<String, String> params = new HashMap<>();
        params.put("classID", String.valueOf(classObject.getId()));
        params.put("lateCancel", String.valueOf(isLateCancel));
        // This one-element list is used only by the calendar removal.
        List<ClassTypeObject> classes = new ArrayList<>();
        classes.add(classObject);
        AnalyticsEventLogger.getInstance().logEvent("RemoveClientsFromClasses", params);

        DialogInterface.OnClickListener listener = (DialogInterface dialog, int which) -> {
            String title = getString(R.string.dialog_success_title);
            String message = getString(R.string.dialog_class_has_been_canceled_message, classObject.getName());
            getDialogHelper().showSuccessDialog(title, message, (dialog1, which1) -> checkSignUp(classObject));
        };
        FragmentActivity activity = getActivity();
        if (activity != null && CalendarPermissions.Companion.hasCalendarPermission(activity)) {
            CalendarHelper.removeFromCalendar(activity, classes, listener);
        } else {
            listener.onClick(null, 0);
            checkSignUp(classObject);
        }
        // Tracking runs only when analytics is enabled. The gym name falls back to the app name
        // when no current gym is set.
        if (credentialsManager.isAnalyticsEnabled()) {
            String gymName;
            if (getFMAApplication().getCurrentGym() != null) {
                gymName = getFMAApplication().getCurrentGym().getName();
            } else {
                gymName = getString(R.string.app_name);
            }
            AnalyticsTracker.trackClassCancelled(getContext(), classObject.getId(), credentialsManager.getClientId(), gymName, classObject.getEndDate());
        }
    }

    @Override
    public void onSignUpError(Exception exception) {

        // The analytics event, including the exception message, is logged before any dialog.
        // VolleyError failures get a generic message, and other exceptions show their own message
        // through showError.
        Map<String, String> params = new HashMap<>();
        params.put("classID", String.valueOf(classObject.getId()));
        params.put("isWaitList", String.valueOf(classObject.isWaitlistable()));
        params.put("ErrorMessage", exception.getMessage());
        AnalyticsEventLogger.getInstance().logEvent("CrossRegionalAddClientsToClasses", params);

        if (exception instanceof VolleyError) {
            getDialogHelper().dismissProgress();
            getDialogHelper().showGenericError();
        } else {
            getDialogHelper().dismissProgress();
            getDialogHelper().showError(exception);
        }
    }

    @Override
    public void onCancelVisitError(Exception exception) {
        // Cancel failures show only the generic error.
        getDialogHelper().dismissProgress();
        getDialogHelper().showGenericError();
    }

    @Override
    public void onWaitlistEntryRemoved() {
        // The class id and waitlist id are read before they are zeroed, so the analytics params
        // name the entry that was removed.
        ClassTypeObject classObject = this.classObject;
        Map<String, String> params = new HashMap<>();
        int classId = classObject.getId();
        int waitlistId = classObject.getWaitlistID();

        params.put("classID", String.valueOf(classId));
        params.put("waitlistEntryID", String.valueOf(waitlistId));

        getDialogHelper().dismissProgress();
        // Clearing the waitlist id and position before binding updates the screen locally. The
        // message dialog's button then calls checkSignUp to reload from the server.
        classObject.setWaitlistID(0);
        classObject.setWaitlistPosition(0);
        bindClassDetails();
        String message = getString(R.string.dialog_has_been_removed_waitlist_message, this.classObject.getName());
        getDialogHelper().showMessageDialog(message, (dialog, which) -> checkSignUp(this.classObject));
        AnalyticsEventLogger.getInstance().logEvent("RemoveWaitlist", params);
    }

    @Override
    public void onClientValidated() {
        // Statuses 1, 6, 15, 18 and 20 book. With live edit on, the Fitmetrix page opens unless
        // the gym has a schedule direct URL and the class is waitlistable, in which case
        // presenter.bookClass runs. Example: live edit on, URL set, class not waitlistable gives
        // hasWaitlistEnabled false, so Fitmetrix opens. The progress dialog stays open on this
        // path. Statuses 8 and 17 close it and open checkout; any other status only closes it.
        switch (classObject.getStatus().getId()) {
            case 1:
            case 6:
            case 15:
            case 18:
            case 20:
                GymInfo gymInfo = CredentialsManager.getInstance(getActivity()).getGymInfo();
                GymLiveEdit gymLiveEdit = gymInfo.getLiveEdit();
                boolean hasValidScheduleURL = //
                        gymLiveEdit != null && !StringUtils.isNullOrEmpty(gymLiveEdit.getScheduleDirectURL());
                boolean hasWaitlistEnabled = hasValidScheduleURL && classObject.isWaitlistable();
                if (gymInfo.getSettings().getEnableLiveEdit() && !hasWaitlistEnabled) {
                    openFitmetrix();
                } else {
                    presenter.bookClass();
                }
                break;
            case 8:
                getDialogHelper().dismissProgress();
                openCheckout(classObject);
                break;
            case 17:
                getDialogHelper().dismissProgress();
                openCheckout(classObject);
                break;
            default:
                getDialogHelper().dismissProgress();
                break;
        }
    }

    @Override
    public void onClassScheduleLoaded(ClassSchedule classSchedule) {
    }

    @Override
    public void onClassLoadError(Exception exception) {
        // Closes the progress dialog and shows the exception through showError.
        getDialogHelper().dismissProgress();
        getDialogHelper().showError(exception);
    }

    /**
     * waitlistCheck is true only when onSignUpClicked sees status 6.
     */
    protected void signUp(Integer classId, boolean waitlistCheck) {
        // fire the request here
        getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        presenter.addClientToClass(classId, waitlistCheck);
    }

    /**
     * lateCancel is the flag chosen in updateActionButtons, which the confirmation dialog has
     * already passed on.
     */
    protected void cancelVisit(long visitId, boolean lateCancel) {
        // fire the request here
        presenter.cancelVisit(visitId, lateCancel);
        getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
    }

    protected void removeWaitlistEntry(int waitlistId) {
        // fire the request here
        getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        presenter.removeFromWaitlist(waitlistId);
    }

    /**
     * Only the positive button cancels. The late-cancel wording is used when isLateCancel is true;
     * both messages name the class.
     */
    protected void confirmCancelVisit(long visitId, boolean isLateCancel) {
        String message = isLateCancel //
                ? getString(R.string.class_late_cancel_warning_msg, classObject.getName()) //
                : getString(R.string.class_cancel_warning_msg, classObject.getName());

        String title = getString(R.string.dialog_attention_title);
        getDialogHelper().showConfirmationDialog(title, message, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                cancelVisit(visitId, isLateCancel);
            }
        });
    }

    /**
     * The waitlist id is read when the user confirms, not when the dialog opens.
     */
    protected void confirmRemoveWaitlist() {
        String message = getString(R.string.class_remove_waitlist_warning_msg, classObject.getName());
        String title = getString(R.string.dialog_attention_title);
        getDialogHelper().showConfirmationDialog(title, message,
                (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        removeWaitlistEntry(classObject.getWaitlistID());
                    }
                });
    }

    /**
     * Checks if we should check for a sign up on resume.
     */
    protected void checkSignUp(ClassTypeObject selectedClass) {
        // check to see if the class allows for mobile sign up before checking on sign up
        GymSettings gymSettings = CredentialsManager.getInstance(getActivity()).getGymInfo().getSettings();
        // A null allow-mobile-signup setting counts as false.
        boolean allowMobileSignUp = gymSettings.isAllowMobileSignup() != null && gymSettings.isAllowMobileSignup();
        // a sign up pending after login is checked even if mobile sign up is not allowed
        if (allowMobileSignUp || this.signUpAfterLogin) {
            getDialogHelper().showProgress(R.string.progress_dialog_checking_sign_up_message);
            // Reloads the class by its id and site id. onClassesLoaded closes the progress dialog
            // and binds again.
            presenter.loadClass(selectedClass.getId(), selectedClass.getLocation().getSiteId());
        }
    }

    @Override
    public void onClassesLoaded(ClassTypeObject[] classes) {
        // Only the first returned class is used. It is merged into the current object, or adopted
        // when there is none. An empty array shows a server-data error and leaves the screen as it
        // was.
        getDialogHelper().dismissProgress();
        if (classes.length > 0) {
            if (classObject != null) {
                classObject.updateClassObject(classes[0]);
            } else {
                classObject = classes[0];
            }
            bindClassDetails();
            // resume the sign up that was interrupted by login, checkout or profile editing
            if (pendingSignUp) {
                signUpAfterLogin = true;
                pendingSignUp = false;
                // performClick runs the handler updateActionButtons has just installed for the
                // freshly loaded state. signUpAfterLogin is set first, so later checkSignUp calls
                // reload even when mobile sign-up is off.
                classButton.performClick();
            }
        } else {
            AppException error = new AppException(getString(R.string.server_data_error));
            getDialogHelper().showError(error);
        }
    }

    @Override
    public void onMissingRequiredFields() {
        // The dialog's request key matches the update-profile listener in
        // registerFragmentResultListeners, which opens EditProfileActivity on action 3.
        getDialogHelper().dismissProgress();
        FragmentKt.findNavController(this).navigate(
                ScheduleClassDetailDirections.Companion.toBrandedInfoDialog(
                        getString(R.string.profile_missing_required_fields_title),
                        getString(R.string.profile_missing_required_fields),
                        getString(R.string.profile_missing_required_fields_button),
                        getString(R.string.not_now),
                        "book.info.dialog.update.profile"));
    }

    @Override
    public void onRemoveWaitlistError(Exception exception) {
        getDialogHelper().dismissProgress();
        getDialogHelper().showGenericError();
    }

    @Override
    public void onAddedToWaitlist(long classID) {
        getDialogHelper().dismissProgress();
        Map<String, String> params = new HashMap<>();
        params.put("classID", String.valueOf(classID));
        checkSignUp(classObject);
        String message = getString(R.string.dialog_client_added_to_wait_list_message, classObject.getName());
        getDialogHelper().showMessageDialog(message, null);
        AnalyticsEventLogger.getInstance().logEvent("CrossRegionalWaitlistClientsToClasses", params);
    }

    @Override
    public void onClientsAddedToClasses(Integer[] classIds, boolean waitlistCheck, AddClientsToClassesResponse response) {
    }

    @Override
    public void onMissingBillingInfo() {
        // The dialog's request key matches the billing listener in
        // registerFragmentResultListeners, which navigates to the credit-card update on action 3.
        getDialogHelper().dismissProgress();
        FragmentKt.findNavController(this).navigate(
                ScheduleClassDetailDirections.Companion.toBrandedInfoDialog(
                        getString(R.string.profile_missing_billing_info_title),
                        getString(R.string.profile_missing_billing_info),
                        getString(R.string.profile_missing_billing_info_button),
                        getString(R.string.not_now),
                        "book.info.dialog.update.billing.info"));
    }

    @Override
    public void onSignedUp(long classID) {
        // Runs only while the fragment is attached, because it uses resources, dialogs and the
        // navigation. The actions dialog offers close and add-reminder labels. The neutral button
        // leads to geofence registration, through the location permission if needed, and the
        // positive button leads to the calendar. checkSignUp is called to reload the class.
        if (!isDetached() && isAdded()) {
            getDialogHelper().dismissProgress();
            Map<String, String> params = new HashMap<>();
            params.put("classID", String.valueOf(classID));
            ArrayList<ClassTypeObject> classObjects = new ArrayList<>();
            classObjects.add(classObject);
            String addToCalendarText = getString(R.string.booking_add_reminder);
            SparseArray<CharSequence> items = DialogHelper.createButtonLabels(getString(R.string.close), addToCalendarText, null);
            DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
                switch (i) {
                    case DialogInterface.BUTTON_NEUTRAL:
                        // Check if we have permission to access location
                        FragmentActivity activity = getActivity();
                        // Without location permission, it is requested, with a rationale first
                        // when the platform asks for one. The grant is handled by the location
                        // case in onRequestPermissionsResult.
                        if (activity != null && !CalendarPermissions.Companion.hasLocationPermission(activity)) {
                            if (shouldShowRequestPermissionRationale(CalendarPermissions.Companion.locationPermission())) {
                                String title = getString(R.string.permissions_request_title);
                                String text = getString(R.string.permissions_request_location, getString(R.string.app_name));
                                getDialogHelper().showPermissionRationale(title, text, FontAwesomeIcons.fa_location_arrow, R.color.primaryAction, (dialogInterface1) -> //
                                        requestPermissions(new String[]{CalendarPermissions.Companion.locationPermission()}, LOCATION_PERMISSIONS_REQUEST_RESULT));
                            } else {
                                requestPermissions(new String[]{CalendarPermissions.Companion.locationPermission()}, LOCATION_PERMISSIONS_REQUEST_RESULT);
                            }
                        } else {
                            registerGeofence();
                        }
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // Add the class to the calendar, asking for permission if needed
                        requestCalendarAccess(classObjects, false);
                        break;
                }
            };
            String message = getString(R.string.dialog_now_you_registered_message, classObject.getName());
            checkSignUp(classObject);
            getDialogHelper().showActionsDialog(message, items, listener, this);
            if (credentialsManager.isAnalyticsEnabled()) {
                String gymName;
                if (getFMAApplication().getCurrentGym() != null) {
                    gymName = getFMAApplication().getCurrentGym().getName();
                } else {
                    gymName = getString(R.string.app_name);
                }
                AnalyticsTracker.trackClassBooked(getContext(), classObject.getId(), credentialsManager.getClientId(), gymName, classObject.getEndDate());
            }

            AnalyticsEventLogger.getInstance().logEvent("CrossRegionalAddClientsToClasses", params);
        }
    }

    @Override
    public void onCheckedIn(Visit visit) {
        // Replaces the visits with the returned one, so binding again re-evaluates the check-in
        // offer against it.
        classObject.setVisits(new Visit[]{visit});
        bindClassDetails();
        getDialogHelper().dismissProgress();
    }

    @Override
    public void onVisitCancelStatusLoaded(VisitCancelModel cancelStatusObj) {
        // isCancellable is used as an ordinal of VisitCancelStatus, so it must lie within the
        // enum's range. Binding again then redraws the cancel button with the loaded status.
        cancelStatus = VisitCancelStatus.values()[cancelStatusObj.isCancellable];
        bindClassDetails();
        getDialogHelper().dismissProgress();
    }

    @Override
    public void onVisitCancelStatusError(Exception exception) {
        getDialogHelper().dismissProgress();
        getDialogHelper().showGenericError();
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Result listeners are registered before the arguments are read. With arguments present, a
        // minimal FavoriteClass is built from them: ids, site id, empty staff and room, empty
        // times and status 9. bindClassDetails in onResume works on this object until
        // onClassesLoaded merges the loaded class.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        registerFragmentResultListeners();

        if (args != null) {
            ScheduleClassDetailArgs scheduleClassDetailArgs = ScheduleClassDetailArgs.fromBundle(args);
            isEnrollment = scheduleClassDetailArgs.isEnrollment();
            classObject = new FavoriteClass();
            classObject.setId((int) scheduleClassDetailArgs.getClassInstanceId());
            Location location = new Location();
            location.setSiteId((int) scheduleClassDetailArgs.getSiteId());
            classObject.setLocation(location);
            classObject.setStaff(new Staff());
            classObject.setRoom(new Room());
            classObject.setSubstitute(false);
            classObject.setStartTime("");
            classObject.setEndTime("");
            classObject.setStatus(new Status(9, "unavailable"));
        }

        // The presenter is created once and reused on later resumes.
        if (presenter == null) {
            presenter = new ClassBookingPresenter(this, getFMAApplication().getCredentialsManager(), this);
        }

        // A classInstanceId argument sets signUpAfterLogin, so the first checkSignUp reloads the
        // class even when mobile sign-up is off.
        signUpAfterLogin = args != null && args.containsKey("classInstanceId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current class so onViewCreated can restore it after recreation.
        outState.putParcelable(SAVED_INSTANCE_CLASS_OBJECT, classObject);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // A restored class replaces the one onCreate built from the arguments, keeping the
            // loaded data across recreation.
            classObject = savedInstanceState.getParcelable(SAVED_INSTANCE_CLASS_OBJECT);
        }

        toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = FragmentKt.findNavController(this);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        // Connects the toolbar to the nav controller so its navigation follows the graph.
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);

        classButton = view.findViewById(R.id.class_button);
        bookMultipleButton = view.findViewById(R.id.book_multiple);
        bookingMessage = view.findViewById(R.id.booking_message);
        classDetailView = view.findViewById(R.id.class_detail);

        // view holders
        classDetailViewHolder = new ClassDetailViewHolder(view);
        Context context = view.getContext();
        ButtonStyler.applyColor(classButton, DrawableUtils.resolveColor(context, R.attr.brandColor));
        ButtonStyler.applyColor(bookMultipleButton, ContextCompat.getColor(context, R.color.neutralAction));
        // The background uses the class-detail text-background color at 0.8 alpha.
        view.findViewById(R.id.classDetailBackground).setBackgroundDrawable(new ColorDrawable(ColorUtils.applyAlpha(ContextCompat.getColor(context, R.color.classDetailTextBackground), 0.8f)));

        toolbar.inflateMenu(R.menu.menu_class_detail);
        // Menu clicks go to onMenuItemClick for share and favorite.
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onResume() {
        // Order matters here. credentialsManager is assigned and the presenter re-attached before
        // bindClassDetails and checkSignUp use them. While the presenter is not ready, a progress
        // dialog is shown instead of reloading.
        super.onResume();
        credentialsManager = getFMAApplication().getCredentialsManager();
        presenter.onResume();
        presenter.setListener(this);

        bindClassDetails();
        if (!presenter.isReady()) {
            getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        } else {
            checkSignUp(classObject);
        }
    }

    @Override
    public void onPause() {
        // Destroys the presenter, matched by the presenter.onResume call in onResume, and
        // dismisses progress so no progress dialog is left over the paused screen.
        super.onPause();
        if (presenter != null) presenter.destroy();
        getDialogHelper().dismissProgress();
    }

    // endregion

    // region Calendar

    protected void addToCalendar(ClassTypeObject classObject) {
        // Passes shouldPop as true, so once the calendar helper calls back this screen is popped,
        // provided permission was already held.
        ArrayList<ClassTypeObject> classes = new ArrayList<>();
        classes.add(classObject);
        requestCalendarAccess(classes, true);
    }

    // endregion

    @Override
    public void onClick(DialogInterface dialog) {
        // Share callback. The share menu item also calls it with a null dialog, and the dialog
        // argument is not used. Nothing starts without an activity.
        Activity activity = getActivity();
        if (activity != null) {
            Intent shareIntent = ShareIntentFactory.createShareIntent(activity, credentialsManager, classObject);
            activity.startActivity(shareIntent);
        }
    }

    @Override
    public boolean onMenuItemClick(@NonNull MenuItem item) {
        // Favorite toggling sends the inverse of the current check state, then flips the item at
        // once without waiting for onFavoriteUpdated. Returning false reports the click as not
        // consumed.
        if (item.getItemId() == R.id.share) {
            onClick(null);
        } else if (item.getItemId() == R.id.favorite) {
            presenter.updateFavoriteClass(classObject.getId(), !item.isChecked());
            item.setChecked(!item.isChecked());
        }
        return false;
    }

    protected void bookRecurringClasses() {
        // Logged-out users go to login first with signUpAfterLogin set. Otherwise the class is
        // passed to the recurring sign-up destination.
        if (!UserSession.isLoggedIn()) {
            signUpAfterLogin = true;
            openLogin();
        } else {
            NavController navController = FragmentKt.findNavController(this);
            NavDirections navDirections = ScheduleClassDetailDirections.Companion.toScheduleClassSignup(classObject);
            navController.navigate(navDirections);
        }
    }

    // region Permission result

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked for each request code. Unknown codes go to the
        // superclass.
        switch (requestCode) {
            case CALENDAR_PERMISSION_REQUEST_RESULT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        ArrayList<ClassTypeObject> classes = bundle.getParcelableArrayList("CalendarHelper.SAVED_PERMISSION_OBJECT");
                        // The retry after a grant finds the permission held and adds the stored
                        // classes. It passes shouldPop as false, so this path never pops the
                        // screen.
                        requestCalendarAccess(classes, false);
                    }
                }
                break;
            case LOCATION_PERMISSIONS_REQUEST_RESULT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerGeofence();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    // endregion

    // region Other results

    @Override
    public void onLoadFailed(Exception e) {
        // Load failures from this listener path are shown exactly like class load errors.
        onClassLoadError(e);
    }

    @Override
    public void onError(Exception e) {
        getDialogHelper().dismissProgress();
        getDialogHelper().showError(e);
    }

    @Override
    public void onCancelStatusLoaded(VisitCancelModel model) {
        // The cancel listener's result shares its handling with the booking listener's
        // cancel-status callback.
        onVisitCancelStatusLoaded(model);
    }

    @Override
    public void onFavoriteUpdated(boolean isFavorite) {
        // Confirms the new favorite state with a message matching the value the presenter reports.
        getDialogHelper().showMessageDialog(getString(isFavorite ? R.string.class_favorite_added : R.string.class_favorite_removed), null);
    }

    @Override
    public void onFavoriteFailed(Exception e) {
        onError(e);
    }

    // endregion
}
