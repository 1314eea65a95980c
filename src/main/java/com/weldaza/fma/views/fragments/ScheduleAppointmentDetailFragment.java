/*
 * Shows one appointment slot and lets the user pick a start time and notes, then book it, or
 * cancel a visit that is already booked. The screen is filled either from a scheduleItem argument
 * or by fetching a visit by site and visit IDs. AppointmentPresenter loads times, books, cancels
 * and reports back through the listener callbacks here. refreshDetails recomputes the start and
 * end text and the button state after each change, and it needs populateDetails to have built
 * cellInfos and detailAdapter first. scheduleItem, visit, availableTimes, selectedStartDate, notes
 * and cancelStatus are kept across recreation through the saved-instance bundle.
 */
package com.weldaza.fma.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.exception.AppException;
import com.weldaza.fma.feature.authentication.AuthenticationActivity;
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs;
import com.weldaza.fma.feature.book.mapping.AppointmentMappers;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.presentation.booking.AppointmentPresenter;
import com.weldaza.fma.checkout.VisitCancelPresenter;
import com.weldaza.fma.pos.AnalyticsTracker;
import com.weldaza.fma.pos.ButtonStyler;
import com.weldaza.fma.pos.CalendarPermissions;
import com.weldaza.fma.pos.CheckoutDialogs;
import com.weldaza.fma.pos.CalendarHelper;
import com.weldaza.fma.pos.ScreenLauncher;
import com.weldaza.fma.pos.DialogHelper;
import com.weldaza.fma.util.ShareIntents;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.Time;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.fma.views.fragments.adapters.ReservationAdapter;
import com.weldaza.fma.views.fragments.dialogs.NotesDialogFragment;
import com.weldaza.fma.views.fragments.dialogs.TimePickerDialogFragment;
import com.weldaza.fma.views.fragments.classdetail.ClassDetailViewHolder;
import com.weldaza.mpowerfitnessstudio.R;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.galrelor.domain.VisitCancelStatus;
import com.galrelor.domain.apiModels.VisitCancelModel;

import dialog.IconDialogBuilder;

import network.api.core.data.services.client.ReviewsService;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ScheduleAppointmentDetailFragment extends BaseFragment
        implements ListView.OnItemClickListener, AppointmentPresenter.Listener, VisitCancelPresenter.CancelListener, Toolbar.OnMenuItemClickListener {

    /**
     * Prefix for the saved-state bundle keys below, so they stay distinct from keys written by the
     * base class.
     */
    private static final String AppPrefix = "ScheduleAppointmentDetailFragment";
    private static final String SAVED_SCHEDULE_ITEM = AppPrefix + ".SAVED_SCHEDULE_ITEM";
    private static final String SAVED_VISIT = AppPrefix + ".SAVED_VISIT";
    private static final String SAVED_SCHEDULE_TIMES = AppPrefix + ".SAVED_SCHEDULE_TIMES";
    private static final String SAVED_NOTES = AppPrefix + ".SAVED_NOTES";
    private static final String SAVED_SELECTED_START_TIME = AppPrefix + ".SAVED_SELECTED_START_TIME";
    private static final String SAVED_CANCEL_STATUS = AppPrefix + ".SAVED_CANCEL_STATUS";

    /**
     * Created once in onCreate, attached and resumed in onResume and paused in onPause; booking,
     * time loading and cancelling all go through it.
     */
    private AppointmentPresenter presenter;
    private final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private NotesDialogFragment notesDialog;
    private TimePickerDialogFragment timePickerDialog;
    private ClassDetailViewHolder detailViews;
    private Button appointmentButton;
    /**
     * One row per entry of the appointment_detail_items string array, built by populateDetails;
     * refreshDetails writes to indices 1 and 2, and to 3 when present, so rows must exist before
     * any refresh.
     */
    private List<ReservationCellInfo> cellInfos;
    private ScheduleItem scheduleItem;
    /**
     * Non-null means the appointment is already booked: the button becomes a cancel action and the
     * start time and notes rows stop offering their pickers.
     */
    private Visit visit;
    private ReservationAdapter detailAdapter;
    private CredentialsManager appSettings;
    /**
     * Start time the user chose or the code defaulted to; saved as -1 when null and restored back
     * to null.
     */
    private Date selectedStartDate;
    /**
     * Stays null until loaded from the fetched visit or from the presenter; refreshDetails asks
     * the presenter for it while it is null and a visit exists.
     */
    private VisitCancelStatus cancelStatus;
    /**
     * Set after a profile or card update succeeds; onResume consumes it to retry booking once, and
     * onPaymentRequired will not reopen checkout while it is set.
     */
    private boolean paymentUpdated = false;
    /**
     * Empty means no times are loaded yet; refreshDetails then falls back to the schedule item's
     * own start.
     */
    private ArrayList<Time> availableTimes = new ArrayList<>();
    private String notes = "";
    /**
     * Stores the edited notes and redraws; refreshDetails reattaches this listener to a notes
     * dialog that is still showing.
     */
    private NotesDialogFragment.Listener notesListener = text -> {
        notes = text;
        refreshDetails();
    };

    private TimePickerDialogFragment.Listener timePickerListener = new TimePickerDialogFragment.Listener() {
        @Override
        public void onTimeSelected(NumberPicker picker, String selection, int selectionIndex) {
            // selectionIndex maps straight into availableTimes because getDetailDialog built the
            // picker options from that list in the same order.
            selectedStartDate = availableTimes.get(selectionIndex).getDateTime();
            refreshDetails();
        }
    };

    /**
     * After a successful login, re-runs the button action so booking or cancelling continues
     * without a second tap.
     */
    private final ActivityResultLauncher<Intent> loginLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            onAppointmentButtonClick();
                        }

                    });
    private final ActivityResultLauncher<Intent> checkoutLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Only result code 555 from checkout is acted on; the success dialog's
                        // callback re-runs onAppointmentButtonClick to book the appointment now
                        // that checkout finished.
                        if (result.getResultCode() == 555) {
                            CheckoutDialogs.successDialog(getChildFragmentManager(), "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG",
                                            dialog -> onAppointmentButtonClick())
                                    .show(getChildFragmentManager(), "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG");
                        }

                    });
    /**
     * A successful profile edit marks payment as updated; the retry happens in onResume when this
     * fragment comes back to the foreground.
     */
    private final ActivityResultLauncher<Intent> editProfileLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            paymentUpdated = true;
                        }
                    });

    /**
     * Called from onCreate so each listener is registered before results can be delivered,
     * including after recreation; each is bound to this fragment's lifecycle.
     */
    private void registerResultListeners() {
        // A card update elsewhere in the profile flow reports a boolean under this key; a missing
        // value counts as false.
        getParentFragmentManager().setFragmentResultListener("profile.update.credit.card.result",
                this,
                (requestKey, result) -> paymentUpdated = result.getBoolean("profile.update.credit.card.result",
                        false));

        // Navigate to the edit profile flow.
        getParentFragmentManager()
                .setFragmentResultListener(
                        "book.info.dialog.update.profile",
                        this,
                        (requestKey, result) -> {
                            final int action =
                                    result.getInt("book.info.dialog.result.action");
                            // Only action value 3 opens the edit profile screen; any other action
                            // from the info dialog is ignored.
                            if (action == 3) {
                                final FragmentActivity activity = getActivity();
                                // The fragment may be detached when the result arrives, in which
                                // case nothing is launched.
                                if (activity != null) {
                                    Intent intent = new Intent(activity, EditProfileActivity.class);
                                    editProfileLauncher.launch(intent);
                                }
                            }
                        });

        // Navigate to the edit billing information flow.
        getParentFragmentManager()
                .setFragmentResultListener(
                        "book.info.dialog.update.billing.info",
                        this,
                        (requestKey, result) -> {
                            final int action =
                                    result.getInt("book.info.dialog.result.action");
                            // As with the profile dialog, only action 3 leads on, here to the
                            // billing info destination.
                            if (action == 3) {
                                NavController navController = FragmentKt.findNavController(this);
                                navController.navigate(AppointmentDetailDirections.Companion.toBillingInfo());
                            }
                        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerResultListeners();
        Bundle arguments = getArguments();

        // The argument is read first; a saved state below overwrites scheduleItem with its own
        // copy.
        if (arguments != null) {
            if (arguments.containsKey("scheduleItem")) {
                scheduleItem = (ScheduleItem) arguments.getSerializable("scheduleItem");
            }
        }

        // Keeps an existing presenter rather than replacing it when onCreate runs again.
        if (presenter == null) {
            presenter = new AppointmentPresenter(this, getFMAApplication().getCredentialsManager(), this);
        }


        if (savedInstanceState != null) {
            scheduleItem = savedInstanceState.getParcelable(SAVED_SCHEDULE_ITEM);
            visit = savedInstanceState.getParcelable(SAVED_VISIT);
            availableTimes = savedInstanceState.getParcelableArrayList(SAVED_SCHEDULE_TIMES);
            notes = savedInstanceState.getString(SAVED_NOTES);
            long startTime = savedInstanceState.getLong(SAVED_SELECTED_START_TIME);
            // -1 is the marker onSaveInstanceState writes for a null start date.
            selectedStartDate = startTime == -1 ? null : new Date(startTime);
            // The status is stored as its enum ordinal and only when known, so a missing key reads
            // as -1 and leaves cancelStatus null.
            int cancelStatus = savedInstanceState.getInt(SAVED_CANCEL_STATUS, -1);
            if (cancelStatus >= 0) {
                this.cancelStatus = VisitCancelStatus.values()[cancelStatus];
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appointment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.appToolbar);
        NavController navController = FragmentKt.findNavController(this);
        // The top-level destinations come from the whole navigation graph, which decides whether
        // the toolbar shows an up arrow.
        NavigationUI.setupWithNavController(toolbar, navController,
                new AppBarConfiguration.Builder(navController.getGraph()).build());

        appSettings = getFMAApplication().getCredentialsManager();
        detailViews = new ClassDetailViewHolder(view);
        appointmentButton = view.findViewById(R.id.appointment_button);
        appointmentButton.setOnClickListener(v -> onAppointmentButtonClick());

        GymSettings gymSettings = null;
        if (appSettings.getGymInfo() != null) {
            gymSettings = appSettings.getGymInfo().getSettings();
        }

        // The button is hidden only when the gym explicitly disallows appointment sign-up; missing
        // settings or a null flag keep it visible. Clearing paymentUpdated stops onResume from
        // auto-booking in that case.
        if (gymSettings != null && gymSettings.getAllowAppointmentsSignUp() != null && !gymSettings.getAllowAppointmentsSignUp()) {
            appointmentButton.setVisibility(View.GONE);
            paymentUpdated = false;
        } else {
            appointmentButton.setVisibility(View.VISIBLE);
        }

        Bundle arguments = getArguments();
        // A schedule item from arguments or saved state is shown at once; otherwise the visit is
        // fetched and shown when the response arrives. With neither, the list stays empty.
        if (scheduleItem != null) {
            populateDetails(view);
        } else if (arguments != null) {
            if (arguments.containsKey("siteId") && arguments.containsKey("appointmentVisitId")) {
                long siteId = arguments.getLong("siteId");
                long appointmentVisitId = arguments.getLong("appointmentVisitId");
                loadAppointment(siteId, appointmentVisitId);
            }
        }

        toolbar.inflateMenu(R.menu.menu_appointment_detail);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Maps a tapped row to its dialog: row 1 is the start time picker, offered only while nothing
     * is booked, and row 3 is the notes editor. Any other row returns null, so the click does
     * nothing.
     */
    private DialogFragment getDetailDialog(int position) {
        DialogFragment dialog = null;
        switch (position) {
            case 1:
                if (visit == null) {
                    Date date = selectedStartDate;
                    // The current choice is passed as formatted text so the picker can highlight
                    // the matching option.
                    String selection = null;
                    if (date != null) {
                        selection = timeFormat.format(date);
                    }

                    // The picker is built once, with options formatted from availableTimes at that
                    // moment; later opens reuse it and only move the selection.
                    if (timePickerDialog == null) {
                        List<String> options = new ArrayList<>();
                        for (Time time : availableTimes) {
                            options.add(timeFormat.format(time.getDateTime()));
                        }
                        timePickerDialog = TimePickerDialogFragment.newInstance(R.string.appointment_start_time_selector_title, options, selection, timePickerListener);
                    } else {
                        timePickerDialog.setSelection(selection);
                    }
                    dialog = timePickerDialog;
                }

                break;
            case 3:
                // The notes dialog is also reused, but its text is reset to the current notes on
                // every open.
                if (notesDialog == null) {
                    notesDialog = NotesDialogFragment.newInstance(R.string.appointment_notes, notes, notesListener);
                }
                notesDialog.setNotes(notes);
                dialog = notesDialog;

                break;
        }

        return dialog;
    }

    /**
     * Shared entry point for the button, the login result, the checkout success dialog and the
     * payment retry in onResume. Login comes first, then a booked visit leads to cancelling,
     * otherwise the appointment is booked.
     */
    protected void onAppointmentButtonClick() {
        if (appSettings.isLoginRequired()) {
            launchLogin();
        } else if (visit != null) {
            confirmCancel();
        } else {
            getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
            // Progress stays up until one of the presenter's listener callbacks below dismisses
            // it.
            presenter.book(scheduleItem, selectedStartDate, notes);
        }
    }

    private void launchLogin() {
        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        // Starts the authentication screen in login mode; the outcome returns through
        // loginLauncher.
        Bundle args = new AuthenticationActivityArgs(AuthenticationActivity.StartMode.LOGIN).toBundle();
        intent.putExtras(args);
        loginLauncher.launch(intent);
    }

    /**
     * Rebuilds cellInfos and a fresh adapter from the detail titles; the loop index chooses each
     * row's content, and titles past index 3 get the text "Error".
     */
    private void populateDetails(View view) {
        ListView detailView = view.findViewById(android.R.id.list);
        cellInfos = new ArrayList<>();
        String[] detailTitles = getResources().getStringArray(R.array.appointment_detail_items);
        for (int i = 0; i < detailTitles.length; i++) {
            ReservationCellInfo cellInfo = new ReservationCellInfo();
            cellInfo.setTitle(detailTitles[i]);

            String text;

            switch (i) {
                case 0:
                    text = scheduleItem.getLocation().getName();
                    break;
                case 1:
                    text = timeFormat.format(scheduleItem.getStartDateTime());
                    // The arrow marks a row that opens a picker, matching the rows getDetailDialog
                    // answers for an unbooked appointment.
                    cellInfo.setShowArrow(visit == null);
                    break;
                case 2:
                    text = timeFormat.format(scheduleItem.getEndDateTime());
                    break;
                case 3:
                    cellInfo.setShowArrow(visit == null);
                    // A booked visit with no notes drops the notes row entirely, leaving three
                    // rows, which is why refreshDetails checks for a size of 4.
                    if ((TextUtils.isEmpty(notes) && visit != null)) {
                        continue;
                    }
                    text = notes;
                    break;
                default:
                    text = "Error";
                    break;
            }

            cellInfo.setText(text);
            cellInfos.add(cellInfo);
        }

        detailView.setAdapter(detailAdapter = new ReservationAdapter(getActivity(), cellInfos));
        detailView.setOnItemClickListener(this);
    }

    /**
     * Fetches the booked visit and maps it into the schedule item, visit and cancel status used by
     * the rest of the screen. The list is built only if the view still exists when the response
     * comes back; on error, the error dialog's action leaves the screen.
     */
    private void loadAppointment(final long siteId, final long appointmentVisitId) {
        getDialogHelper().showProgress();
        ReviewsService
            .getInstance()
            .getAppointmentService()
            .getAppointmentVisit(String.valueOf(siteId),
                appointmentVisitId, (result) -> {
                    scheduleItem = AppointmentMappers.toScheduleItem(result);
                    visit = AppointmentMappers.toVisitData(result);
                    cancelStatus = AppointmentMappers.toStatus(result);
                    getDialogHelper().dismissProgress();
                    View view = getView();
                    if (view != null) {
                        populateDetails(view);
                        refreshDetails();
                    }
                }, error -> {
                    getDialogHelper().dismissProgress();
                    getDialogHelper().showErrorWithAction(error, (dialog, which) -> FragmentKt.findNavController(this).popBackStack());
                });
    }

    private void loadAvailableTimes() {
        // Without a booking, the presenter loads the selectable times; onTimesLoaded or
        // onTimesError dismisses the progress.
        if (this.visit == null) {
            getDialogHelper().showProgress();
            presenter.loadTimes(this.scheduleItem);
        } else {
            // A booked visit only offers its own start time.
            availableTimes = new ArrayList<Time>();
            // A booked visit offers only its own start time, wrapped as a single Time entry.
            Time startTime = new Time();
            startTime.setDateTime(visit.getStartDateTime());
            availableTimes.add(startTime);

            refreshDetails();
        }
    }

    /**
     * Works out the start and end shown, in three cases: no times loaded uses the scheduled start,
     * a booked visit uses its own times, and otherwise the chosen or first available time is used.
     * Then it updates the rows, header and button.
     */
    private void refreshDetails() {
        FragmentActivity activity = getActivity();
        GymSettings settings = CredentialsManager.getInstance(activity).getGymSettings();

        String startTimeText;

        // Defaults to the scheduled end; the branches below replace it when a visit or a session
        // length gives a better value.
        Date endTime = scheduleItem.getEndDateTime();

        if (availableTimes.isEmpty()) {
            startTimeText = timeFormat.format(scheduleItem.getStartDateTime());
            this.selectedStartDate = scheduleItem.getStartDateTime();
        } else if (visit != null) {
            this.selectedStartDate = availableTimes.get(0).getDateTime();
            startTimeText = timeFormat.format(availableTimes.get(0).getDateTime());
            endTime = visit.getEndDateTime();
        } else {
            if (selectedStartDate != null && selectedStartDate != scheduleItem.getStartDateTime()) {
                startTimeText = timeFormat.format(selectedStartDate);
                if (scheduleItem.getSessionType() != null && scheduleItem.getSessionType().getDefaultTimeLength() != null) {
                    // The end is the chosen start plus the session's default length in minutes:
                    // with 45 minutes and a 10:00 start, 45 * 1000 * 60 = 2,700,000 ms later gives
                    // 10:45.
                    endTime = new Date(selectedStartDate.getTime() + scheduleItem.getSessionType().getDefaultTimeLength() * 1000 * 60);
                }
            } else {
                // When nothing different was chosen, the first loaded time becomes the selection,
                // so booking always sends one of the offered times.
                selectedStartDate = availableTimes.get(0).getDateTime();
                startTimeText = timeFormat.format(availableTimes.get(0).getDateTime());
                if (scheduleItem.getSessionType() != null && scheduleItem.getSessionType().getDefaultTimeLength() != null) {
                    endTime = new Date(availableTimes.get(0).getDateTime().getTime() + scheduleItem.getSessionType().getDefaultTimeLength() * 1000 * 60);
                }
            }
        }

        detailViews.bindAppointment(scheduleItem, settings, selectedStartDate, endTime);

        cellInfos.get(1).setText(startTimeText);
        String endTimeText = timeFormat.format(endTime);
        cellInfos.get(2).setText(endTimeText);
        // The notes row is absent when a booked visit has no notes, so index 3 is only written
        // when four rows exist.
        if (cellInfos.size() == 4) { // the notes row is shown
            String noteText = notes != null && !"".equals(notes) ? notes : "";
            cellInfos.get(3).setText(noteText);
        }
        detailAdapter.notifyDataSetChanged();

        if (visit != null) {
            // While the status is unknown, the presenter loads it and onCancelStatusLoaded calls
            // back into this method, which then sets visibility in the else branch. The button is
            // hidden only for NON_CANCELLABLE.
            if (cancelStatus == null) {
                presenter.loadCancelStatus(visit, this);
            } else {
                appointmentButton.setVisibility(cancelStatus == VisitCancelStatus.NON_CANCELLABLE ? View.GONE : View.VISIBLE);
            }

            appointmentButton.setText(R.string.appointment_cancel);
            ButtonStyler.applyColor(appointmentButton,
                    ContextCompat.getColor(appointmentButton.getContext(), R.color.cancelAction));
        } else {
            LocationMBOSettings mboLocSettings = appSettings.getLocationSettings();
            // Locations that confirm appointments directly get the "book" label; all others,
            // including missing settings, get "request".
            if (mboLocSettings != null && mboLocSettings.getApptDirectConfirm())
                appointmentButton.setText(R.string.appointment_book_appointment);
            else
                appointmentButton.setText(R.string.appointment_request_appointment);
            ButtonStyler.applyColor(appointmentButton,
                    ContextCompat.getColor(appointmentButton.getContext(), R.color.successAction));
        }

        if (activity != null) {
            // A notes dialog restored with the activity is picked up here and given this
            // instance's listener, so edits made in it still reach notes.
            DialogFragment detailDialog = DialogHelper.findDialog(activity);
            if (detailDialog instanceof NotesDialogFragment) {
                notesDialog = (NotesDialogFragment) detailDialog;
                notesDialog.setListener(notesListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is resumed and attached before any refresh so callbacks for requests
        // started earlier reach this instance.
        presenter.resume();
        presenter.attach(this);

        if (scheduleItem != null) {
            // The first refresh needs cellInfos, which exist whenever scheduleItem is set because
            // onViewCreated or loadAppointment built them.
            refreshDetails();

            // Order of checks: an in-flight request re-shows the progress dismissed in onPause,
            // then a pending payment update retries the booking once, then missing times are
            // loaded, and otherwise the screen is just redrawn.
            if (presenter.isProcessing()) {
                getDialogHelper().showProgress();
            } else if (paymentUpdated) {
                paymentUpdated = false;
                onAppointmentButtonClick();
            } else if (availableTimes == null || availableTimes.size() == 0) {
                loadAvailableTimes();
            } else {
                refreshDetails();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress is hidden while paused; onResume shows it again if the presenter is still
        // processing.
        getDialogHelper().dismissProgress();

        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVED_SCHEDULE_ITEM, scheduleItem);
        outState.putParcelable(SAVED_VISIT, visit);
        outState.putParcelableArrayList(SAVED_SCHEDULE_TIMES, availableTimes);
        // Dates go in as epoch milliseconds, with -1 for none, matching the check in onCreate.
        outState.putLong(SAVED_SELECTED_START_TIME, selectedStartDate != null ? selectedStartDate.getTime() : -1);
        outState.putString(SAVED_NOTES, notes);
        // The status is written only when known, so a missing key on restore keeps it null and it
        // is loaded again.
        if (cancelStatus != null) {
            outState.putInt(SAVED_CANCEL_STATUS, cancelStatus.ordinal());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogFragment dialog = getDetailDialog(position);
        // A null dialog (a row with no picker) or a detached fragment shows nothing.
        if (dialog != null && getActivity() != null) {
            DialogHelper.showDialog(getActivity(), dialog);
        }
    }

    /**
     * Keeps each loaded time's hour and minute but moves it onto the schedule item's day: a time
     * of 14:30 on any date becomes 14:30 on the appointment's date. The Time objects passed in are
     * changed in place, then copied into a new list.
     */
    @Override
    public void onTimesLoaded(List<Time> times) {
        // Move each loaded time onto the scheduled day.
        Calendar newTimeCalendar = Calendar.getInstance();
        Date startDate = scheduleItem.getStartDateTime();
        Calendar dateCalendar = new GregorianCalendar();
        dateCalendar.setTime(startDate);
        for (Time time : times) {
            newTimeCalendar.setTime(time.getDateTime());
            newTimeCalendar.set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR));
            newTimeCalendar.set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH));
            newTimeCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH));

            time.setDateTime(newTimeCalendar.getTime());
        }

        this.availableTimes = new ArrayList<>(times);
        refreshDetails();

        getDialogHelper().dismissProgress();
    }

    @Override
    public void onTimesError(Exception e) {
        // Progress from loadAvailableTimes is cleared before the error is shown.
        getDialogHelper().dismissProgress();
        getDialogHelper().showError(e);
    }

    @Override
    public void onRequestError(Exception ex) {
        // Volley failures get the generic network message; any other exception shows its own
        // message.
        if (ex instanceof VolleyError) {
            getDialogHelper().dismissProgress();
            getDialogHelper().showNetworkError();
        } else {
            getDialogHelper().dismissProgress();
            getDialogHelper().showError(ex);
        }

    }

    @Override
    public void onCancelError(Exception exception) {
        // Every cancel failure is shown as a network error, whatever the exception.
        getDialogHelper().dismissProgress();
        getDialogHelper().showNetworkError();
    }

    @Override
    public void onError(Exception e) {
        getDialogHelper().dismissProgress();
        getDialogHelper().showError(e);
    }

    /**
     * Offers checkout only when the gym enables the buy-services tab and no payment update was
     * just made; otherwise, or when settings are missing, it shows the no-payment error.
     */
    @Override
    public void onPaymentRequired(Appointment appointment) {
        getDialogHelper().dismissProgress();
        GymSettings settings = null;
        if (CredentialsManager.getInstance(Application.getInstance()).getGymInfo() != null) {
            settings = CredentialsManager.getInstance(Application.getInstance()).getGymInfo().getSettings();
        }
        boolean allowPOS = (settings != null) ? settings.getEnableBuyServicesTab() : false;

        if (allowPOS && !paymentUpdated) {
            Bundle bundle = new Bundle();
            // The appointment travels to the checkout screen under this key; the result returns
            // through checkoutLauncher.
            bundle.putParcelable("POSServicesFragment.ARG_APPOINTMENT", appointment);
            Intent checkoutIntent = ScreenLauncher.createCheckoutIntent(getContext(), bundle);
            checkoutLauncher.launch(checkoutIntent);
        } else {
            String error = Application.getInstance().getString(R.string.appointment_no_payment);
            getDialogHelper().showError(new AppException(error));
        }
    }

    /**
     * Shows a success dialog whose positive button adds the appointment to the calendar, whose
     * neutral button leaves the screen, and whose share action shares the appointment. Analytics
     * are reported first when enabled.
     */
    @Override
    public void onBookSuccess(final Appointment appointment) {
        getDialogHelper().dismissProgress();

        String message = getString(R.string.appointment_book_success, this.scheduleItem.getSessionType().getName());
        String calendarText = getString(R.string.booking_add_reminder);
        SparseArray<CharSequence> options = DialogHelper.buttonLabels(getString(R.string.close), calendarText, null);
        String title = getString(R.string.dialog_success_title);
        DialogInterface.OnClickListener dialogListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    addToCalendar(appointment);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    FragmentKt.findNavController(this).popBackStack();
                    break;
            }
        };
        if (appSettings.isAnalyticsEnabled()) {
            String appName = getFMAApplication().getGym() != null ? getFMAApplication().getGym().getName() : getString(R.string.app_name);
            // A missing appointment ID is reported as 0.
            int appointmentId = appointment.getAppointmentID() != null ? appointment.getAppointmentID() : 0;
            AnalyticsTracker.onAppointmentBooked(getContext(), appointmentId, appSettings.getClientId(), appName, appointment.getEndDateTime());
        }
        IconDialogBuilder.OnShareListener shareListener = (e) -> shareAppointment();
        getDialogHelper().showOptionsDialog(title, message, options, dialogListener, shareListener);
    }

    /**
     * The model's isCancellable value is used as the ordinal of VisitCancelStatus; the refresh
     * then sets the button visibility from it.
     */
    @Override
    public void onCancelStatusLoaded(VisitCancelModel model) {
        cancelStatus = VisitCancelStatus.values()[model.isCancellable];
        refreshDetails();
        getDialogHelper().dismissProgress();

    }

    /**
     * The message resource comes from the presenter and is formatted with the session name;
     * confirming cancels with the late flag set to true.
     */
    @Override
    public void showCancelPrompt(@StringRes int message) {
        getDialogHelper().dismissProgress();

        String title = Application.getInstance().getString(R.string.dialog_attention_title);
        String formattedMessage = getString(message, this.scheduleItem.getSessionType().getName());
        getDialogHelper().showConfirmationDialog(title, formattedMessage, (dialog, button) -> {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
                presenter.cancelVisit(visit, true);
            }
        });
    }

    /**
     * Opens the info dialog with the profile request key, so its answer comes back through the
     * listener registered in registerResultListeners.
     */
    @Override
    public void onProfileIncomplete() {
        getDialogHelper().dismissProgress();
        NavController navController = FragmentKt.findNavController(this);
        NavDirections directions = AppointmentDetailDirections.Companion.toBookInfoDialog(getString(R.string.profile_missing_required_fields_title),
                getString(R.string.profile_missing_required_fields),
                getString(R.string.profile_missing_required_fields_button),
                getString(R.string.not_now),
                "book.info.dialog.update.profile"
        );
        navController.navigate(directions);
    }

    /**
     * Same as the profile case, but with the billing request key, whose listener navigates to
     * billing info.
     */
    @Override
    public void onBillingIncomplete() {
        getDialogHelper().dismissProgress();
        NavController navController = FragmentKt.findNavController(this);
        NavDirections directions = AppointmentDetailDirections.Companion.toBookInfoDialog(getString(R.string.profile_missing_billing_info_title),
                getString(R.string.profile_missing_billing_info),
                getString(R.string.profile_missing_billing_info_button),
                getString(R.string.not_now),
                "book.info.dialog.update.billing.info"
        );
        navController.navigate(directions);
    }

    /**
     * Picks the late-cancel warning only when the status is CANCELLABLE_LATE; a null status gets
     * the normal confirmation. The same flag is passed to cancelVisit.
     */
    private void confirmCancel() {
        final String title = Application.getInstance().getString(R.string.dialog_attention_title);
        boolean isLateCancel = cancelStatus != null && cancelStatus == VisitCancelStatus.CANCELLABLE_LATE;
        String message;

        if (isLateCancel) {
            message = getString(R.string.appointment_late_cancel_warning_msg, this.scheduleItem.getSessionType().getName());
        } else {
            message = getString(R.string.appointment_cancel_confirmation_message, this.scheduleItem.getSessionType().getName());
        }

        getDialogHelper().showConfirmationDialog(title, message, (dialog, button) -> {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
                presenter.cancelVisit(visit, isLateCancel);
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the share item is handled; returning false leaves the event unconsumed for any
        // other handling.
        switch (menuItem.getItemId()) {
            case R.id.share:
                shareAppointment();
                break;
        }
        return false;
    }

    private void shareAppointment() {
        // Builds the share intent from the schedule item, so it works for both booked and unbooked
        // appointments.
        Intent intent = ShareIntents.create(getActivity(), scheduleItem);
        startActivity(intent);
    }

    /**
     * Builds a calendar event from the schedule item so a matching reminder can be removed. With
     * calendar permission, the success message appears after removal; otherwise it appears at
     * once. Both paths leave the screen when the message is closed.
     */
    @Override
    public void onCancelSuccess(final Appointment appointment) {
        getDialogHelper().dismissProgress();

        CalendarHelper.Event event = new CalendarHelper.Event();
        event.setTitle(this.scheduleItem.getSessionType().getName());
        event.setStartDate(this.scheduleItem.getStartDateTime());
        event.setEndDate(this.scheduleItem.getEndDateTime());

        List<CalendarHelper.Event> events = new ArrayList<>();
        events.add(event);

        if (appSettings.isAnalyticsEnabled()) {
            String appName = getFMAApplication().getGym() != null ? getFMAApplication().getGym().getName() : getString(R.string.app_name);
            int appointmentId = appointment.getAppointmentID() != null ? appointment.getAppointmentID() : 0;
            AnalyticsTracker.onAppointmentCancelled(getContext(), appointmentId, appSettings.getClientId(), appName, appointment.getEndDateTime());
        }
        FragmentActivity activity = getActivity();

        if (activity != null && CalendarPermissions.Companion.hasCalendarPermission(activity)) {
            CalendarHelper.removeEvents(events, getActivity(), (dlg, which) -> {
                getDialogHelper().showSuccess(R.string.dialog_success_title, R.string.dialog_appointment_has_been_canceled_message,
                        (dialog, button) -> FragmentKt.findNavController(this).popBackStack()
                );
            });
        } else {
            getDialogHelper().showSuccess(R.string.dialog_success_title, R.string.dialog_appointment_has_been_canceled_message,
                    (dialog, button) -> FragmentKt.findNavController(this).popBackStack()
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 273 is the request code addToCalendar uses; other codes go to the default handling.
        if (requestCode == 273) {
            final boolean hasWriteCalendarPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (hasWriteCalendarPermission) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    // The appointment comes from the arguments, where addToCalendar stored it
                    // before asking for permission.
                    Appointment appointment = arguments.getParcelable("CalendarHelper.SAVED_PERMISSION_OBJECT");
                    addToCalendar(appointment);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * With calendar permission, adds one event with the appointment's name, location and times,
     * then leaves the screen through the callback passed to addEvents. Without it, the appointment
     * is stored and permission is requested, showing an explanation first when the system suggests
     * one.
     */
    private void addToCalendar(Appointment appointment) {
        FragmentActivity activity = getActivity();
        if (activity == null || CalendarPermissions.Companion.hasCalendarPermission(activity)) {
            CalendarHelper.Event event = new CalendarHelper.Event();
            event.setTitle(appointment.getSessionType().getName());
            String location = appointment.getLocation().getName();
            event.setLocation(location);
            event.setStartDate(appointment.getStartDateTime());
            event.setEndDate(appointment.getEndDateTime());

            List<CalendarHelper.Event> events = new ArrayList<>();
            events.add(event);

            CalendarHelper.addEvents(events, (dialog, which) -> FragmentKt.findNavController(this).popBackStack(), getActivity());
        } else {
            // Keep the appointment so it can be added once the permission is granted.
            Bundle arguments = getArguments();
            // Arguments are created when missing so the stored appointment survives until the
            // permission result arrives.
            if (arguments == null) {
                arguments = new Bundle();
                setArguments(arguments);
            }

            arguments.putParcelable("CalendarHelper.SAVED_PERMISSION_OBJECT", appointment);
            // When the system suggests explaining the request, the explanation dialog asks for
            // permission after it is acknowledged; otherwise permission is requested directly.
            if (shouldShowRequestPermissionRationale(CalendarPermissions.Companion.calendarPermission())) {
                String title = getString(R.string.permissions_request_title);
                String message = getString(R.string.permissions_request_calendar, getString(R.string.app_name));

                getDialogHelper().showIconDialog(title, message, FontAwesomeIcons.fa_calendar, R.color.primaryAction,
                        dialog -> requestPermissions(CalendarPermissions.Companion.calendarPermissions(), 273));
            } else {
                requestPermissions(CalendarPermissions.Companion.calendarPermissions(), 273);
            }
        }
    }

}
