/*
 * Keeps references to the views of a class-detail layout and fills them from a ClassTypeObject
 * (bindClassType, bindSpacesInfo), a recurring ClassSchedule (bindSchedule) or an appointment
 * ScheduleItem with explicit times (bindAppointment). The constructor looks up every view once,
 * and the bind methods then only write text, colours and visibility into them. Each bind sets the
 * name, date and time lines and the combined duration/spaces line. The instructor block goes
 * through bindInstructor for all of them; bindStaff first converts the app's Staff model to the
 * domain Staff. Binds may be repeated on one holder, so each resets the visibility and colours it
 * depends on rather than assuming fresh views.
 */
package com.weldaza.fma.views.fragments.classdetail;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weldaza.fma.time.TimeZoneKt;
import com.weldaza.fma.data.GymManager;
import com.weldaza.fma.imaging.GlideApp;
import com.weldaza.fma.pos.StringUtils;
import com.weldaza.fma.pos.ColorUtils;
import com.weldaza.fma.pos.DateFormats;
import com.weldaza.fma.model.ClassDescription;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.SessionType;
import com.weldaza.fma.model.Staff;
import com.weldaza.mpowerfitnessstudio.R;
import com.joanzapata.iconify.widget.IconTextView;
import com.galrelor.connect.utils.ConversionUtils;
import com.galrelor.domain.ClassTypeObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class ClassDetailViewHolder {

    /**
     * Taken from the bound view; used for strings, colours, Glide loads and the GymManager lookup.
     */
    private Context context;

    private TextView className;
    private TextView classDate;
    private TextView classTime;
    private TextView spacesLeft;
    private TextView classRoom;
    private TextView classType;

    private TextView instructorName;

    private ImageView instructorPic;
    private ViewGroup checkInBox;
    private IconTextView checkInIcon;
    private ViewGroup instructorInfo;
    private ViewGroup profileInfo;

    public ClassDetailViewHolder(View view) {
        this.context = view.getContext();
        profileInfo = view.findViewById(R.id.profile_info);
        instructorInfo = view.findViewById(R.id.instructor_info);
        instructorName = view.findViewById(R.id.class_instructor);
        instructorPic = view.findViewById(R.id.instructor_pic);
        className = view.findViewById(R.id.className);
        classDate = view.findViewById(R.id.classDate);
        classTime = view.findViewById(R.id.classTime);
        spacesLeft = view.findViewById(R.id.classLengthSpacesLeft);
        classRoom = view.findViewById(R.id.classRoom);
        classType = view.findViewById(R.id.classType);
        checkInBox = view.findViewById(R.id.checkInBox);
        checkInIcon = view.findViewById(R.id.checkInIcon);

        // The check-in icon is coloured once here, from the success colour passed through
        // ColorUtils.toTextColor, and bind calls never change it.
        final int green = ContextCompat.getColor(context, R.color.successAction);
        checkInIcon.setTextColor(ColorUtils.toTextColor(green));

    }

    /**
     * Lets schedule and appointment binds, which carry the app's Staff model, reuse the
     * domain-based instructor logic.
     */
    private void bindStaff(Staff staff, boolean showInstructor, boolean isSubstitute, boolean isCancelled, boolean subsInRed){
        bindInstructor(ConversionUtils.toDomainStaff(staff), showInstructor, isSubstitute, isCancelled, subsInRed);
    }

    /**
     * Shows the instructor block only when there is an instructor, it is not masked and
     * showInstructor is true. Otherwise it hides the block and clears the name and click listener,
     * so a reused holder shows no leftover instructor.
     */
    private void bindInstructor(com.galrelor.domain.Staff instructor, boolean showInstructor, boolean isSubstitute, boolean isCancelled, boolean subsInRed) {
        if (instructor != null && !instructor.isMasked() && showInstructor) {
            instructorInfo.setVisibility(View.VISIBLE);
            String imageUrl = instructor.getImageUrl();
            // Glide loads the photo only when a URL exists, with a crossfade and a solid
            // placeholder colour while loading.
            if(imageUrl != null) {
                GlideApp.with(context)
                        .load(imageUrl)
                        .placeholderColor(context, R.color.classDetailTextColor)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(instructorPic);
            }

            if(isCancelled){
                instructorName.setText(R.string.class_cancelled);
            } else {

                // Red marks a substitute only when subsInRed is set. The normal colour is set
                // explicitly in the other case, so a view that was red from an earlier bind is
                // reset.
                if(isSubstitute && subsInRed){
                    instructorName.setTextColor(ContextCompat.getColor(context,R.color.substituteRed));
                }else{
                    instructorName.setTextColor(ContextCompat.getColor(context, R.color.classDetailTextColor));
                }

                String name = instructor.getName();
                // Names may contain HTML markup, which is parsed in legacy mode. A null name shows
                // as empty text.
                instructorName.setText(name != null ? HtmlCompat.fromHtml(name, HtmlCompat.FROM_HTML_MODE_LEGACY) : "");
            }
            instructorPic.setOnClickListener(view -> {});

        } else {
            instructorInfo.setVisibility(View.GONE);
            instructorName.setText("");
            instructorPic.setOnClickListener(null);
        }
    }

    /**
     * Only toggles the enabled state of the profile section; what that changes depends on the
     * layout's own handling.
     */
    public void setProfileEnabled(boolean enabled) {
        profileInfo.setEnabled(enabled);
    }

    public void bindClassType(final ClassTypeObject classObj, final GymSettings gymSettings, boolean subsInRed) {
        // The setting is a nullable Boolean, and null counts as "show the room".
        final boolean roomNameHidden = gymSettings.getHideClassRoomInformation() != null && gymSettings.getHideClassRoomInformation();
        final boolean isCancelled = classObj.isCancelled();

        com.galrelor.domain.Staff staff = classObj.getStaff();

        className.setText(classObj.getName());

        bindInstructor(staff, gymSettings.isInstructorNameAvailable(), classObj.getSubstitute(), isCancelled, subsInRed);

        /*
         * Setup duration, spaces left info line
         */
        ArrayList<String> spaceInfo = new ArrayList<>();
        // The duration is the end minus the start in milliseconds, divided by 60000 with integer
        // division. For example 10:00 to 10:45 is 2,700,000 ms, which gives 45. A zero or negative
        // length adds nothing.
        if (gymSettings.isClassDurationAvailable()) {
            long start = classObj.getStartDate().getTime();
            long length = classObj.getEndDate().getTime() - start;
            long minutesLength = length / 60000;
            if (length > 0) {
                // Only display a class length if there is one
                spaceInfo.add(context.getString(R.string.classDuration, minutesLength));
            }
        }
        // Spaces are hidden unless enabled in settings and the class has a capacity
        boolean spacesHidden = !Boolean.TRUE.equals(gymSettings.isSpaceInClassAvailable()) || classObj.getCapacity() == 0;
        int totalCapacity = classObj.getCapacity();
        int totalRegistered = classObj.getNumberRegistered();
        // Open spaces are clamped at zero: capacity 20 with 22 registered gives -2, shown as 0.
        int availableSpaces = totalCapacity - totalRegistered;

        // Don't want to display a negative number
        availableSpaces = availableSpaces < 0 ? 0 : availableSpaces;

        // Only one space label is chosen. If spaces are shown and some are open, it is the plural
        // count. Otherwise, if spaces are shown and the class is waitlistable and not booked, it
        // is the wait-list text. Otherwise it is "full" when capacity > 0 and none are open, even
        // when the space setting is off. For example, capacity 10 with 3 registered and the
        // setting off adds nothing.
        if (!spacesHidden && availableSpaces > 0) {
            spaceInfo.add(
                    context.getResources().getQuantityString(
                            R.plurals.pluralSpaceAvailable,
                            availableSpaces,
                            availableSpaces));
        } else if (!spacesHidden && classObj.isWaitlistable() && !classObj.isBooked()) {
            spaceInfo.add(context.getString(R.string.class_wait_list));
        } else {
            if(totalCapacity >  0 && availableSpaces == 0){
                spaceInfo.add(context.getString(R.string.class_full));
            }
        }
        // Duration and space labels are joined with " | " in the order they were added: duration
        // first, then the space label.
        String spaceInfoStr = StringUtils.join(spaceInfo.toArray(new String[spaceInfo.size()]), " | ");
        spacesLeft.setText(spaceInfoStr);


        /*
         * Set the class time/date info
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE / MMMM dd");
        // The date uses the fixed pattern "EEEE / MMMM dd" in the default locale, so it shows the
        // full weekday, the full month and a two-digit day. The time uses the app-wide time
        // format.
        DateFormat timeFormat = DateFormats.getTimeFormat();

        classDate.setText(dateFormat.format(classObj.getStartDate()));
        // A class with a time still to be decided shows the TBD text in place of any time or zone.
        if (classObj.isClassTimeTBD()) {
            classTime.setText(R.string.enrollment_time_tbd);
        } else {

            String time = timeFormat.format(classObj.getStartDate());
            // The zone id comes from the class location and is null when there is no location. A
            // zone name is appended to the time only when getDifferentZoneName returns one.
            String localTimezone = classObj.getLocation() != null ? classObj.getLocation().getTimezoneId() : null;
            String timeZone = TimeZoneKt.getDifferentZoneName(localTimezone, classObj.getStartDate().toInstant());
            if (timeZone != null) {
                time += " " + timeZone;
            }
            classTime.setText(time);
        }

        // The class-type line is hidden by every bind method.
        classType.setVisibility(View.GONE);

        // The room appears only if the setting allows it, a room exists and its name is not empty;
        // the name is parsed as HTML before going into the room string.
        if (!roomNameHidden && classObj.getRoom() != null && !StringUtils.isEmpty(classObj.getRoom().getName())) {
            classRoom.setVisibility(View.VISIBLE);
            Spanned spannedText = HtmlCompat.fromHtml(classObj.getRoom().getName(), HtmlCompat.FROM_HTML_MODE_LEGACY);
            classRoom.setText(context.getString(R.string.class_room, spannedText));
        } else {
            classRoom.setVisibility(View.GONE);
        }

        // Only the first visit decides the check-in box; any later visits are ignored.
        if(classObj.getVisits() != null && classObj.getVisits().length > 0 && classObj.getVisits()[0].isSignedIn()) {
            checkInBox.setVisibility(View.VISIBLE);
        } else {
            checkInBox.setVisibility(View.GONE);
        }

    }

    /**
     * Rewrites only the duration/spaces line, and a null class leaves it as it is. Unlike
     * bindClassType, the wait-list and full labels come straight from the class flags and are
     * added on their own, so both can appear. The labels go in this order: duration, wait list,
     * full, then the count.
     */
    public void bindSpacesInfo(final ClassTypeObject classObj, GymSettings settings) {
        if (classObj == null) {
            return;
        }

        ArrayList<String> spaceText = new ArrayList<>();
        if (settings.isClassDurationAvailable()) {
            long start = classObj.getStartDate().getTime();
            long length = classObj.getEndDate().getTime() - start;
            long minutesLength = length / 60000;
            if (length > 0) {
                // Only display a class length if there is one
                spaceText.add(context.getString(R.string.classDuration, minutesLength));
            }
        }

        // Only an explicit TRUE shows the count. This setting gates the count alone, not the
        // wait-list or full labels.
        boolean spacesHidden = !Boolean.TRUE.equals(settings.isSpaceInClassAvailable());
        int availableSpaces;

        // A capacity of 0 or less means no count is shown at all.
        if (classObj.getCapacity() > 0) {
            availableSpaces = classObj.getCapacity() - classObj.getNumberRegistered();
        } else {
            availableSpaces = 0;
        }

        // Don't want to display a negative number
        availableSpaces = availableSpaces < 0 ? 0 : availableSpaces;

        if (classObj.isWaitlistable()) {
            spaceText.add(context.getString(R.string.class_wait_list));
        }

        if (classObj.isFull()) {
            spaceText.add(context.getString(R.string.class_full));
        }

        if (!spacesHidden && availableSpaces > 0) {
            spaceText.add(
                    context.getResources().getQuantityString(
                            R.plurals.pluralSpaceAvailable,
                            availableSpaces,
                            availableSpaces));
        }

        String spaceInfoStr = StringUtils.join(spaceText.toArray(new String[spaceText.size()]), " | ");
        spacesLeft.setText(spaceInfoStr);
    }

    /**
     * Binds a recurring schedule. The instructor is never treated as a substitute or cancelled and
     * is never shown in red.
     */
    public void bindSchedule(ClassSchedule session, GymSettings settings) {
        final Staff staff = session.getStaff();
        final ClassDescription classDescription = session.getClassDescription();

        bindStaff(staff, settings.isInstructorNameAvailable(), false, false, false);

        if (classDescription != null) {
            className.setText(classDescription.getName());
        } else {
            className.setText("");
        }

        /*
         * Class Date/Time
         */
        final DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        // A missing start time marks the session as TBD, and the time line then shows only the TBD
        // text.
        final DateFormat timeFormat = DateFormats.getTimeFormat();
        boolean isTBD = session.getStartTime() == null;

        String startTime = !isTBD ? timeFormat.format(session.getStartTime()) : context.getString(R.string.enrollment_time_tbd);
        // A missing end time becomes empty text rather than failing.
        String endTime = session.getEndTime() != null ? timeFormat.format(session.getEndTime()) : "";

        // Here the zone id comes from the gym through GymManager, not from a class location.
        GymManager mgr = GymManager.getInstance(context);
        String timeZoneName = mgr.getTimeZoneId();
        String timeZone = null;
        Date d = session.getStartDateTime();
        // The zone is looked up only when the start date-time exists; otherwise there is no zone
        // suffix.
        if (d != null) {
            timeZone = TimeZoneKt.getDifferentZoneName(timeZoneName, d.toInstant());
        }
        // The start and end dates use the locale's SHORT date format and are joined as "start -
        // end".
        String startDateStr = dateFormat.format(session.getStartDate());
        String endDateStr = dateFormat.format(session.getEndDate());

        String dateStr = String.format("%s - %s", startDateStr, endDateStr);

        String timeStr = startTime;
        if (!isTBD) {
            // trim removes the trailing space when there is no zone. With no end time and no zone,
            // "9:00 - " plus an empty zone trims to "9:00 -".
            timeStr = String.format("%s - %s %s", startTime, endTime, (timeZone != null ? timeZone : "")).trim();
        }

        classDate.setText(dateStr);
        classTime.setText(timeStr);

        //Bind Days of week
        bindDaysOfWeek(session);

        if (settings.isClassDurationAvailable()) {
            // A missing start or end counts as 0 ms, and only a positive minute count produces
            // text.
            long start = session.getStartTime() != null ? session.getStartTime().getTime() : 0;
            long end = session.getEndTime() != null ? session.getEndTime().getTime() : 0;
            long length = end - start;

            final long minutesLength = length / 60000;
            String classDurationText = "";
            if (minutesLength > 0) {
                // Only display a class length if there is one
                classDurationText = context.getString(R.string.classDuration, minutesLength);
            }

            // The line stays visible whenever the setting is on, even if the text is empty.
            spacesLeft.setVisibility(View.VISIBLE);
            spacesLeft.setText(classDurationText);
        } else {
            spacesLeft.setVisibility(View.GONE);
            spacesLeft.setText("");
        }

        classType.setVisibility(View.GONE);

    }

    /**
     * The time line and zone use appStartTime and appEndTime, which must not be null. The date and
     * the fallback length use the appointment's own start and end date-times. A null gymSettings
     * shows the instructor and the length.
     */
    public void bindAppointment(final ScheduleItem appointment, GymSettings gymSettings, Date appStartTime, Date appEndTime) {
        final Staff instructor = appointment.getStaff();

        // The length is hidden only when settings exist and the flag is explicitly true.
        final boolean isLengthHidden = gymSettings != null && gymSettings.getHideAppointmentLength() != null
                ? gymSettings.getHideAppointmentLength()
                : false;

        bindStaff(instructor, gymSettings == null || gymSettings.isInstructorNameAvailable(), false, false, false);

        className.setText(appointment.getSessionType().getName());

        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE / MMMM dd");
        DateFormat timeFormat = DateFormats.getTimeFormat();
        GymManager mgr = GymManager.getInstance(context);
        String timeZoneName = mgr.getTimeZoneId();
        // The zone is taken from the gym's time zone id, checked at the appointment's start.
        String timeZone = TimeZoneKt.getDifferentZoneName(timeZoneName, appStartTime.toInstant());
        classDate.setText(dateFormat.format(appointment.getStartDateTime()));

        String timeStr = String.format("%s - %s %s",
                timeFormat.format(appStartTime),
                timeFormat.format(appEndTime),
                (timeZone != null ? timeZone : "")).trim();

        classTime.setText(timeStr);

        // Appointments have no room line, so bindDaysOfWeek's text never appears here.
        classRoom.setVisibility(View.GONE);

        classType.setVisibility(View.GONE);

        spacesLeft.setVisibility(isLengthHidden ? View.GONE : View.VISIBLE);
        if (!isLengthHidden) {
            // The session type's default length is preferred. When it is missing or 0, the length
            // is worked out from the appointment times, so 13:00 to 14:30 gives 90 minutes. The
            // int cast truncates.
            int defaultLength = 0;
            SessionType session = appointment.getSessionType();
            if (session != null && session.getDefaultTimeLength() != null) {
                defaultLength = session.getDefaultTimeLength();
            }

            if (defaultLength == 0) {
                // Figure out time length
                long start = appointment.getStartDateTime().getTime();
                long end = appointment.getEndDateTime().getTime();
                long length = end - start;

                defaultLength = (int) (length / 60000);
            }

            spacesLeft.setText(context.getString(R.string.classDuration, defaultLength));
        }
    }


    /**
     * Puts the day keys of the schedule into the room view, joined with " - ", so keys Mon and Wed
     * give "Mon - Wed". Their order follows the map's key set, and the view's visibility is left
     * as it is.
     */
    protected void bindDaysOfWeek(ClassSchedule classObj){
        final Set<String> days = classObj.getDaysOfWeekString().keySet();
        final String[] daysArray = days.toArray(new String[days.size()]);

        classRoom.setText(StringUtils.join(daysArray, " - "));
    }


}
