package com.fenvolin.jalbelor.customer.ui.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row of tags for a CrmTagSelectView, with a single selected tag. Every change of the data or
 * the selection tells the view, which then rebuilds its tags.
 */
public abstract class BaseTagAdapter<T> {

    public interface DataChangeListener {
        void onDataChanged();
    }

    private final List<T> data = new ArrayList<>();
    private final Set<Integer> selected = new HashSet<>();
    private DataChangeListener listener;

    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected.clear();
        notifyChanged();
    }

    public int getCount() {
        return data.size();
    }

    public int getItemCount() {
        return getCount();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    /** Selects this tag alone. */
    public void select(int position) {
        selected.clear();
        selected.add(position);
        notifyChanged();
    }

    public void unselect(int position) {
        selected.remove(position);
        notifyChanged();
    }

    /** The view of one tag. */
    public abstract View getView(View parent, int position, T item);

    private void notifyChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
