package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items under section headers: a header row (its text in the header layout's text view) goes before each run
 * of items whose section title is not empty (no sections without a section title). Subclasses give the item rows; a tap
 * on an item goes to the click listener.
 */
public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told the item that was tapped. */
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /** The section title of an item. */
    public interface SectionTitle<T> {
        String titleOf(T item);
    }

    private static final int HEADER_TYPE = -1;

    private final Context context;
    private final int headerLayout;
    private final int headerTextId;
    private final List<T> objects;
    private final SectionTitle<T> sectionTitle;
    /** 0: nothing is selected; 1: one item at a time. */
    protected int selectionMode;
    protected OnItemClickListener<T> clickListener;

    public ItemListAdapter(Context context, int headerLayout, int headerTextId, List<T> objects, SectionTitle<T> sectionTitle) {
        this.context = context;
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        this.objects = objects;
        this.sectionTitle = sectionTitle;
    }

    /** A list without section headers, or with [sectionTitle]'s titles as plain rows. */
    public ItemListAdapter(Context context, List<T> objects, SectionTitle<T> sectionTitle) {
        this(context, 0, 0, objects, sectionTitle);
    }

    /** Each row of the list as it is now: a section title (String) or an item. */
    private List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        String section = "";
        for (T item : objects) {
            String title = sectionTitle == null ? "" : sectionTitle.titleOf(item);
            if (!title.isEmpty() && !title.equals(section)) {
                rows.add(title);
            }
            section = title;
            rows.add(item);
        }
        CharSequence empty = getEmptyMessage();
        if (objects.isEmpty() && empty != null) {
            rows.add(empty.toString());
        }
        return rows;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    public Context getContext() {
        return context;
    }

    /** The item in row [position], or null for a header. */
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        Object row = rows().get(position);
        return row instanceof String ? null : (T) row;
    }

    protected boolean isItemEnabled(int position) {
        return position >= 0 && position < getItemCount() && getItem(position) != null;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? HEADER_TYPE : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == HEADER_TYPE) {
            return new RecyclerView.ViewHolder(inflater.inflate(headerLayout, parent, false)) {
            };
        }
        return createViewHolder(viewType, inflater.inflate(getItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItem(position) == null) {
            decorateHeader(position, holder);
        } else {
            bindViewHolder(position, holder, getItemLayout(holder.getItemViewType()));
        }
    }

    /** Shows the header row's text. */
    protected void decorateHeader(int position, RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView.findViewById(headerTextId)).setText((String) rows().get(position));
    }

    protected abstract int getItemLayout(int type);

    protected abstract RowHolder createViewHolder(int type, View v);

    protected abstract void bindViewHolder(int position, RecyclerView.ViewHolder holder, int layoutId);

    /** The text shown when there are no items, or null for none. */
    protected abstract CharSequence getEmptyMessage();

    /** An item row; a tap on it goes to [onClick]. */
    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RowHolder(View v) {
            super(v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (clickListener != null && isItemEnabled(position)) {
                clickListener.onItemClick(getItem(position));
            }
        }
    }
}
