/*
 * Adapts push notification messages to a list. Each row shows the message's long-format date,
 * location and text, plus a relative time label for recent messages. getView inflates a row only
 * when no recycled view is given and attaches a holder through the view tag once, then binds the
 * current message on every call. The first row has no top padding, while later rows are spaced by
 * a fixed density-scaled gap.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.fma.model.GCMMessage;
import com.weldaza.mpowerfitnessstudio.R;

import java.util.Calendar;
import java.util.List;

public class GcmMessageAdapter extends ArrayAdapter<GCMMessage> {

    private Context context;

    private java.text.DateFormat dateFormat;

    private int itemPaddingPx;

    private class MessageHolder {
        TextView dateView;
        TextView sinceView;
        TextView locationView;
        TextView messageView;
    }

    public GcmMessageAdapter(Context context, List<GCMMessage> objects) {
        super(context, R.layout.gcm_message_row, objects);
        this.context = context;

        dateFormat = android.text.format.DateFormat.getLongDateFormat(context);

        // Converts 10 dp to pixels for the current display, so at a density of 2.0 this yields 20
        // px.
        itemPaddingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getContext().getResources().getDisplayMetrics()
        );
    }

    private void attachHolder(View view) {
        MessageHolder holder = new MessageHolder();

        holder.dateView = view.findViewById(R.id.notification_date);
        holder.sinceView = view.findViewById(R.id.notification_since);
        holder.locationView = view.findViewById(R.id.notification_location);
        holder.messageView = view.findViewById(R.id.notification_message);

        view.setTag(holder);
    }

    protected void bindView(int position, View view, ViewGroup parent) {
        GCMMessage message = getItem(position);

        MessageHolder holder = (MessageHolder) view.getTag();

        // Age of the message in milliseconds, measured from now back to its creation time.
        long elapsedMs = Calendar.getInstance().getTimeInMillis() - message.getDateCreated().getTime();

        // show 'time since' for messages less than a week old
        if (elapsedMs >= DateUtils.WEEK_IN_MILLIS) {
            holder.sinceView.setVisibility(View.GONE);
        }
        else {
            holder.sinceView.setVisibility(View.VISIBLE);

            // Messages under a day old get the highlight color. Those between a day and a week old
            // use the regular row text color list.
            if(elapsedMs < DateUtils.DAY_IN_MILLIS){
                holder.sinceView.setTextColor(ContextCompat.getColor(getContext(), R.color.notificationLabelTimeAgo));
            }else{
                holder.sinceView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.class_row_text));
            }
            // Minute resolution means anything under a minute is reported in minutes, with
            // abbreviated unit names.
            holder.sinceView.setText(DateUtils.getRelativeTimeSpanString(
                    message.getDateCreated().getTime(),
                    Calendar.getInstance().getTimeInMillis(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL
            ));
        }

        holder.dateView.setText(dateFormat.format(message.getDateCreated()));
        holder.locationView.setText(message.getLocation());
        holder.messageView.setText(message.getText());

        // Only the first row sits flush at the top and every later row gets the gap above it.
        // Recycled views are reset on each bind because the padding is set either way.
        int padding = position == 0 ? 0 : itemPaddingPx;

        view.setPadding(0, padding, 0, 0);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view = v;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.gcm_message_row, parent, false);

            attachHolder(view);
        }

        bindView(position, view, parent);
        return view;
    }

}
