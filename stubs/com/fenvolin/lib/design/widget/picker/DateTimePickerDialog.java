package com.fenvolin.lib.design.widget.picker;

import android.app.DatePickerDialog;
import android.content.Context;

import com.fenvolin.lib.design.widget.picker.view.TimePickerView;

import java.util.Calendar;

/**
 * Stand-in for the host's date picker dialog: the platform's DatePickerDialog, starting at the given
 * date; the picked day goes to the listener.
 */
public class DateTimePickerDialog {

    public static class Builder {
        private final Context context;
        private TimePickerView.OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSelectListener(TimePickerView.OnTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second to pick; the platform dialog picks a day. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public DatePickerDialog show() {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, day);
                if (listener != null) {
                    listener.onTimeSelect(view, picked.getTime());
                }
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            dialog.show();
            return dialog;
        }
    }
}
