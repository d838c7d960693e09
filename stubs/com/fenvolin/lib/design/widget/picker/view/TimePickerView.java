package com.fenvolin.lib.design.widget.picker.view;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the host's date picker view: only its selection callback is used.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(View view, Date date);
    }
}
