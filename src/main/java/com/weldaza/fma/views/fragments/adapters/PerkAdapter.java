/*
 * Shows perks grouped under earning and redeeming headings, with each row giving the title and a
 * signed point value. Selection is kept in a position-keyed sparse boolean array. The row click
 * updates that array, bindViewHolder reflects it as the view's selected state, and getSelectedPerk
 * reads it back.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.Perk;
import com.weldaza.mpowerfitnessstudio.R;

import java.util.ArrayList;
import java.util.List;

public class PerkAdapter extends ItemListAdapter<Perk> {
    private final SparseBooleanArray selectedPositions;

    public PerkAdapter(Context context, List<Perk> objects) {
        // Redeem is tested before earn, so a perk flagged as both is grouped under redeeming. A
        // perk flagged as neither gets an empty heading.
        super(context, R.layout.collapsible_header_row, android.R.id.text1, objects, perk -> {
            if (perk.isRedeem()) {
                return context.getString(R.string.pkv_redeeming_perks).toUpperCase();
            } else if (perk.isEarn()) {
                return context.getString(R.string.pkv_earning_perks).toUpperCase();
            } else {
                return "";
            }
        });
        // Mode 1 makes a click clear all selections before toggling, so a click leaves only the
        // clicked perk selected.
        selectionMode = 1;
        selectedPositions = new SparseBooleanArray();
    }

    @Override
    protected int getItemLayout(int type) {
        return R.layout.perk_row;
    }

    @Override
    protected PerkHolder createViewHolder(int type, View v) {
        return new PerkHolder(v);
    }

    private class PerkHolder extends ItemListAdapter<Perk>.RowHolder {
        TextView nameView;
        TextView pointsView;

        public PerkHolder(View v) {
            super(v);

            nameView = v.findViewById(R.id.perk_name);
            pointsView = v.findViewById(R.id.perk_points);
        }

        @Override
        public void onClick(View v) {
            final int adapterPosition = getBindingAdapterPosition();
            if (clickListener != null && isItemEnabled(adapterPosition)) {
                // clear the selection if we only allow selecting one item
                if (selectionMode == 1) {
                    // Because the clear runs first, clicking the already selected perk sets it
                    // back to true rather than deselecting it.
                    clearSelection();
                }
                toggleSelection(adapterPosition);

                clickListener.onItemClick(getItem(adapterPosition));
            }
        }
    }

    public Perk getSelectedPerk() {
        List<Perk> selected = new ArrayList<>();
        // Scans positions in order and stops at the first selected one, returning null when
        // nothing is selected.
        for (int i = 0; i < getItemCount(); i++) {
            if (selectedPositions.get(i)) {
                selected.add(getItem(i));
                break;
            }
        }

        return selected.size() > 0 ? selected.get(0) : null;
    }

    public void clearSelection() {
        selectedPositions.clear();
        // Every row is rebound so no previously selected row keeps its highlight.
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        boolean selected = selectedPositions.get(position, false);
        selectedPositions.put(position, !selected);
        notifyItemChanged(position);
    }

    @Override
    protected void bindViewHolder(int position, RecyclerView.ViewHolder holder, int layoutId) {
        Perk perk = getItem(position);
        PerkHolder h = (PerkHolder) holder;

        h.nameView.setText(Html.fromHtml(perk.getTitle()));
        String pointsText;
        if (perk.isEarn()) {
            // For an earning perk worth 50 this produces "+50", which is then placed into the
            // points string resource.
            pointsText = "+" + perk.getPoints();
        } else if (perk.isRedeem()) {
            pointsText = "-" + perk.getPoints();
        } else {
            pointsText = perk.getPoints() + "";
        }
        h.pointsView.setText(getContext().getString(R.string.pkv_perks_pts, pointsText));

        // Rows with no entry in the array read as false and show as unselected.
        h.itemView.setSelected(selectedPositions.get(position));
    }

    @Override
    protected CharSequence getEmptyMessage() {
        return null;
    }
}
