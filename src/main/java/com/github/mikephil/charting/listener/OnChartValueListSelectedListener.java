package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Listener for callbacks when selecting values inside the chart.
 */
public interface OnChartValueListSelectedListener {

	/**
	 * Callback that is invoked when values of the chart have been selected.
	 * Parameters are the selected entries and the corresponding Highlight
	 * objects that contain information about the highlighted positions.
	 * 
	 * @param e the selected entries
	 * @param h the highlights of the selected entries
	 */
	void onValueSelected(List<Entry> e, List<Highlight> h);

	/**
	 * Callback that is called when nothing is selected on the chart.
	 */
	void onNothingSelected();
}
