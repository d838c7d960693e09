package com.fenvolin.jalbelor.customer.ui.adapter;

import android.view.View;

import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of tags for a TagGroupLayout and which of them are selected (keys "row,column"). Every change
 * of the data or the selection tells the layout, which then redraws.
 */
public abstract class TagFlowAdapter<T> {

    public interface OnAdapterChangeListener {
        void onDataChanged();
    }

    private List<List<T>> rows = new ArrayList<>();
    private final Set<String> selectedKeys = new HashSet<>();
    private OnAdapterChangeListener listener;

    public void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        this.listener = listener;
    }

    public void setTagData(List<List<T>> rows) {
        this.rows = rows == null ? new ArrayList<List<T>>() : rows;
        notifyChanged();
    }

    public void setData(List<List<T>> rows) {
        setTagData(rows);
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getRow(int row) {
        return rows.get(row);
    }

    public int getColumnCount(Object row) {
        return row == null ? 0 : ((List<?>) row).size();
    }

    public T getItem(int row, int column) {
        return rows.get(row).get(column);
    }

    /** The view of one tag. */
    public abstract View getView(WDFlowLayout parent, int row, int column, T item);

    public Set<String> getSelectedKeys() {
        return new HashSet<>(selectedKeys);
    }

    /** Whether a tag shows selected when the rows are first drawn. */
    public boolean isPreSelected(int row, int column, T item) {
        return false;
    }

    public boolean isChecked(int row, int column) {
        return selectedKeys.contains(row + "," + column);
    }

    public boolean isSelected(int row, int column) {
        return isChecked(row, column);
    }

    /** Draws the tags again. */
    public void refresh() {
        notifyChanged();
    }

    public void select(int row, int column) {
        selectedKeys.add(row + "," + column);
        notifyChanged();
    }

    public void setChecked(int row, int column) {
        select(row, column);
    }

    public void unselect(int row, int column) {
        selectedKeys.remove(row + "," + column);
        notifyChanged();
    }

    /** Selects this tag alone. */
    public void selectSingle(int row, int column) {
        selectedKeys.clear();
        select(row, column);
    }

    /** Unselects this tag; in single selection that leaves none. */
    public void unselectSingle(int row, int column) {
        selectedKeys.clear();
        notifyChanged();
    }

    public void clearSelection() {
        selectedKeys.clear();
        notifyChanged();
    }

    public void clearChecked() {
        clearSelection();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
