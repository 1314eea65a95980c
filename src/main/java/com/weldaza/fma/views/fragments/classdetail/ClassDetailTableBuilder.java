/*
 * Builds a table view that lists a class's details: a bold heading across both columns, then one
 * name/value row for each map entry, on a frosted background with 10 dp padding. buildTable is the
 * public entry. It passes straight to createTable, which sets up the layout, adds the row from
 * createHeaderRow and then one row from createDetailRow for each key. Rows come out in HashMap key
 * order, so the display order is not the order the entries were put in.
 */
package com.weldaza.fma.views.fragments.classdetail;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldaza.mpowerfitnessstudio.R;

import java.util.HashMap;

public class ClassDetailTableBuilder {

    /**
     * Makes a two-cell row: the name in column 0 and the value in column 1, both in 12sp text in
     * the primary menu colour.
     */
    private static View createDetailRow(Context cxt, String name, String value) {
        TableRow row = new TableRow(cxt);
        row.setGravity(Gravity.CENTER_VERTICAL);

        /*
         * Create TextViews that describe the variable, and the value of the variables.
         */
        TextView nameView = new TextView(cxt);
        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setTypeface(Typeface.DEFAULT);
        nameView.setTextColor(ContextCompat.getColor(cxt, R.color.menuPrimaryText));

        row.addView(nameView, new TableRow.LayoutParams());

        TextView valueView = new TextView(cxt);
        valueView.setText(value);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        valueView.setTypeface(Typeface.DEFAULT);
        valueView.setTextColor(ContextCompat.getColor(cxt, R.color.menuPrimaryText));

        TableRow.LayoutParams params = new TableRow.LayoutParams();
        // Turns 15 dp into pixels using the screen density, so a density of 2.0 gives 30 px. The
        // int cast drops any fraction, and the margin keeps the value apart from its name.
        params.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, cxt.getResources().getDisplayMetrics()));
        row.addView(valueView, params);
        return row;
    }

    private static View createHeaderRow(Context cxt, String text) {
        TableRow row = new TableRow(cxt);
        row.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        TextView headerView = new TextView(cxt);
        headerView.setText(text);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        headerView.setTextColor(ContextCompat.getColor(cxt, R.color.menuPrimaryText));

        TableRow.LayoutParams params = new TableRow.LayoutParams();
        // A span of 2 lets the heading cover both columns that the detail rows use, so it is not
        // squeezed into the name column.
        params.span = 2;
        row.addView(headerView, params);
        return row;
    }

    private static View createTable(Context cxt, String headerText, HashMap<String, String> detailList) {
        /*
         * Overall table for the fragment containing class description
         */
        TableLayout table = new TableLayout(cxt);
        // Column 0 may shrink and column 1 stretches, so names wrap when space is tight and values
        // take the rest of the width.
        table.setColumnShrinkable(0, true);
        table.setColumnStretchable(1, true);

        /*
         * Table background
         */
        table.setBackgroundColor(ContextCompat.getColor(cxt, R.color.menuBackgroundFrost));

        /* Pad with 10 dp */
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, cxt.getResources().getDisplayMetrics());
        table.setPadding(dp, dp, dp, dp);

        table.addView(createHeaderRow(cxt, headerText));
        // An empty map gives a table with only the heading; each key adds exactly one row.
        for (String key : detailList.keySet()) {
            table.addView(createDetailRow(cxt, key, detailList.get(key)));
        }

        return table;
    }

    public static View buildTable(Context cxt, String headerText, HashMap<String, String> detailList) {
        return createTable(cxt, headerText, detailList);
    }
}
