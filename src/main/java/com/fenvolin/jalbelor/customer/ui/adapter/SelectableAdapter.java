package com.fenvolin.jalbelor.customer.ui.adapter;

import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * Base class for an item list whose positions can be selected.
 */
public abstract class SelectableAdapter<T> {
    private List<T> items;
    protected HashSet<Integer> selectedPositions;
    private DataChangeListener changeListener;

    public void setChangeListener(DataChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public SelectableAdapter() {
        selectedPositions = new HashSet<>();
    }

    /**
     * Set the specified position as selected. The previously selected position will be deselected.
     */
    public void selectPosition(int position) {
        // Clearing first enforces single selection: at most one position is selected after this
        // call.
        selectedPositions.clear();
        selectedPositions.add(position);
        notifyDataChanged();
    }

    public void deselectPosition(int position) {
        if (isSelected(position)) {
            // The set holds boxed Integers, so this removes the value rather than an index.
            selectedPositions.remove(position);
            notifyDataChanged();
        }
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public void notifyDataChanged() {
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    /**
     * Get the number of items
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Builds the view for the item at the given position.
     */
    public abstract View getView(View convertView, int position, T item);

    /**
     * Selections are kept by position and are not cleared when the list changes.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChanged();
    }

    /**
     * The listener fires even if nothing was selected. When the position was selected, it fires
     * twice, once inside deselectPosition and once here.
     */
    public void deselectPositionAndNotify(int position) {
        deselectPosition(position);
        notifyDataChanged();
    }

    public interface DataChangeListener {
        void onDataChanged();
    }
}
