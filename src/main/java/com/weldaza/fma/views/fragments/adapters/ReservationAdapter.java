/*
 * Builds reservation rows with a title, text and optional arrow from ReservationCellInfo entries,
 * reusing recycled views through a holder stored in the view tag. Only rows that show an arrow are
 * enabled, so the arrow also marks a clickable row.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.mpowerfitnessstudio.R;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.List;

public class ReservationAdapter extends ArrayAdapter<ReservationCellInfo> {
    public ReservationAdapter(Context context, List<ReservationCellInfo> items) {
        // Passes resource 0 because getView inflates the reservation row layout itself.
        super(context, 0, items);
    }

    private static class ReservationHolder {
        TextView textView;
        TextView titleView;
        IconTextView arrowView;
    }

    public void bindView(int position, View view) {
        ReservationCellInfo rowData = this.getItem(position);
        ReservationHolder holder = (ReservationHolder) view.getTag();

        // A null entry binds as a blank row with no arrow instead of failing.
        holder.textView.setText(rowData != null ? rowData.getText() : "");
        holder.titleView.setText(rowData != null ? rowData.getTitle() : "");
        holder.arrowView.setVisibility(rowData != null && rowData.isShowArrow() ? View.VISIBLE : View.GONE);
    }

    public void createHolder(View view) {
        ReservationHolder h = new ReservationHolder();

        h.textView = view.findViewById(R.id.reservation_text);
        h.titleView = view.findViewById(R.id.reservation_title);
        h.arrowView = view.findViewById(R.id.arrow_right);

        view.setTag(h);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.reservation_row, parent, false);

            // The holder is attached only when a new view is inflated, and bindView relies on
            // finding it in the tag.
            createHolder(v);
        }

        bindView(position, v);
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        ReservationCellInfo rowData = this.getItem(position);

        // Null entries are disabled as well.
        return rowData != null && rowData.isShowArrow();
    }
}
