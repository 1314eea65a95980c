/*
 * Shows scheduled class enrollments as rows with name, trainer, date range, time and weekdays,
 * each formatted on bind from a ClassSchedule. Availability drives whether a row is enabled, and
 * through isItemEnabled it also drives how the shared click handling treats the row. The time zone
 * is read once from the credentials manager in the constructor. It is then compared against each
 * class's start to decide whether a zone name is appended.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.Application;
import com.weldaza.fma.data.CredentialsManager;
import com.weldaza.fma.pos.DateFormats;
import com.weldaza.fma.pos.StringUtils;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GymSettings;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.time.TimeZoneKt;
import com.weldaza.mpowerfitnessstudio.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class EnrollmentAdapter extends ItemListAdapter<ClassSchedule> {
    private final DateFormat timeFormat;
    private final DateFormat dateFormat;
    /**
     * Zone identifier read once, then passed with each class's start instant to
     * getDifferentZoneName.
     */
    private final String timeZone;

    public EnrollmentAdapter(Context context, List<ClassSchedule> enrollmentList) {
        super(context, enrollmentList, null);
        timeFormat = DateFormats.getTimeFormat();
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        timeZone = CredentialsManager.getInstance(context).getTimeZone();
    }

    @Override
    public boolean isItemEnabled(int position) {
        return getItem(position).isAvailable();
    }

    @Override
    protected int getItemLayout(int type) {
        return R.layout.enrollment_row;
    }

    @Override
    protected EnrollmentHolder createViewHolder(int type, View v) {
        return new EnrollmentHolder(v);
    }

    @Override
    protected void bindViewHolder(int position, RecyclerView.ViewHolder holder, int layout) {
        ClassSchedule enrollment = getItem(position);
        EnrollmentHolder h = (EnrollmentHolder) holder;

        // Disabled styling follows availability on every bind, since a recycled holder may have
        // shown an available class before.
        h.rowView.setEnabled(isItemEnabled(position));

        boolean isClassTimeTbd = enrollment.getStartTime() == null;
        // A missing start time means the time is still to be decided, and the row then shows only
        // that label, with no end time or zone.
        String startTime = !isClassTimeTbd ? timeFormat.format(enrollment.getStartTime()) : getContext().getString(R.string.enrollment_time_tbd);
        String endTime = enrollment.getEndTime() != null ? timeFormat.format(enrollment.getEndTime()) : "";
        // Missing dates become empty strings, so the range still contains the dash separator even
        // when one or both ends are absent.
        String startDate = enrollment.getStartDate() != null ? dateFormat.format(enrollment.getStartDate()) : "";
        String endDate = enrollment.getEndDate() != null ? dateFormat.format(enrollment.getEndDate()) : "";
        Date startDateTime = enrollment.getStartDateTime();
        String differentZoneName = startDateTime != null ? TimeZoneKt.getDifferentZoneName(timeZone, startDateTime.toInstant()) : null;
        String dateRange = String.format("%s - %s", startDate, endDate);
        // Trim removes the trailing space left when no zone name applies, so the text ends at the
        // end time.
        String time = isClassTimeTbd ? startTime : String.format("%s - %s %s", startTime, endTime, differentZoneName != null ? differentZoneName : "").trim();
        String name = enrollment.getClassDescription().getName();
        Staff staff = enrollment.getStaff();
        String staffName = staff != null ? Html.fromHtml(staff.getName()).toString() : "";

        // Weekday labels come from the map's keys, in the map's own iteration order, joined with a
        // spaced dash.
        Set<String> keySet = enrollment.getDaysOfWeekString().keySet();
        String[] daysOfWeek = keySet.toArray(new String[keySet.size()]);
        String days = StringUtils.join(daysOfWeek, " - ");

        h.nameView.setText(name);
        h.dateRangeView.setText(dateRange);
        h.timeView.setText(time);
        h.trainerView.setText(staffName);
        h.daysView.setText(days);
    }

    public class EnrollmentHolder extends ItemListAdapter<ClassSchedule>.RowHolder {
        TextView nameView;
        TextView trainerView;
        TextView dateRangeView;
        TextView timeView;
        TextView daysView;
        View rowView;

        public EnrollmentHolder(View v) {
            super(v);

            nameView = v.findViewById(R.id.enrollment_name);
            trainerView = v.findViewById(R.id.enrollment_trainer);
            dateRangeView = v.findViewById(R.id.enrollment_date_range);
            timeView = v.findViewById(R.id.enrollment_time);
            daysView = v.findViewById(R.id.enrollment_days_of_week);
            rowView = v.findViewById(R.id.class_row);

            // Trainer visibility is decided once when the holder is created, not on each bind.
            // INVISIBLE keeps the trainer line's space so rows stay aligned whether or not names
            // are shown.
            GymSettings gymSettings = Application.getInstance().getDataManager().getGymSettings();
            boolean displayTrainerName = gymSettings != null && gymSettings.isInstructorNameAvailable();

            trainerView.setVisibility(displayTrainerName ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected CharSequence getEmptyMessage() {
        return null;
    }
}
