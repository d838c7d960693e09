/*
 * Checks the customer data detail page: its default period, its line charts and the rules for a
 * custom period. The helpers find charts by walking the view tree, simulate a finger lifted over a
 * chart point and set a date field through its picker dialog. Dates are built relative to today in
 * yyyy/MM/dd, so the expectations hold on any day the tests run. The first test reads the default
 * seven-day figures and picks a chart point. The second tries several custom periods, each on a
 * fresh page, and checks the toast each gives before the last, valid one is applied.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.InterceptTouchLineChart;
import com.fenvolin.jalbelor.host.HostScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J52: the customer figures of a period, a chart's channel and the value picked on a chart; the custom period's rules. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDataDetailActivityTest {

    /**
     * Formats today minus the given days in the page's date pattern; daysAgo(1) is yesterday.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
    }

    /**
     * Depth-first, so charts are collected in layout order; it does not look inside a chart.
     */
    private static List<View> charts(View view, List<View> found) {
        if (view instanceof InterceptTouchLineChart) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                charts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** A finger lifted over the index-th of a chart's points. */
    private static void pick(View chart, int index, int points) {
        // Points are spread evenly over the width. With 7 points and index 2 on a 600-wide chart,
        // x is 600 * 2 / 6 = 200.
        float x = chart.getWidth() * index / (float) (points - 1);
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same spot, 50 ms apart, selects the point; y stays at 10.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        HostScreens.settle();
    }

    /** Picks a day in the date field's picker, a number of days before today. */
    private static void pickDate(CustomerDataDetailActivity page, int field, Object day) {
        page.findViewById(field).performClick();
        // The click on the field opens the picker, which is the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The day arrives as an Object so the range table's mixed rows can be passed straight in.
        String[] date = daysAgo((Integer) day).split("/");
        // The picker's month is zero-based, so one is taken off the formatted month.
        picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostScreens.settle();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void aChartShowsItsChannelAndThePickedDay() {
        CustomerDataDetailActivity page = HostScreens.open("CRMDataDetailPage");
        View root = page.getWindow().getDecorView();
        List<String> texts = HostScreens.texts(root);
        // The default period runs from 7 days ago to yesterday.
        assertTrue(texts.contains("Figures from " + daysAgo(7) + " to " + daysAgo(1)));
        assertTrue(texts.contains("4 people"));
        assertTrue(texts.contains("Returning customers 2"));

        HostScreens.tap(root, "Followers");
        View chart = charts(root, new ArrayList<View>()).get(0);
        // The chart's grandparent is its list item, which holds the message views.
        View item = (View) chart.getParent().getParent();
        // Of 7 points starting 7 days ago, index 2 falls on 5 days ago, which the date label must
        // show.
        pick(chart, 2, 7);
        assertEquals("1 new", text(item, R.id.crm_data_detail_msg));
        assertEquals(daysAgo(5), text(item, R.id.crm_data_detail_msg_date));

        RecyclerView list = page.findViewById(R.id.crm_data_detail_recycler_view);
        // The last chart lies further down the list, so it is scrolled into view and settled
        // before it is read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        HostScreens.settle();
        assertTrue(HostScreens.texts(root).contains("5 orders"));   // paid 1, 2, 3, 4 and 7 days ago
    }

    @Test
    public void aCustomPeriodIsCheckedBeforeItIsAsked() {
        CustomerDataDetailActivity page = HostScreens.open("CRMDataDetailPage");
        View root = page.getWindow().getDecorView();
        // The custom choice opens the date fields, filled with 90 days ago and yesterday.
        HostScreens.tap(root, "自定义");
        TextView start = page.findViewById(R.id.crm_data_detail_time_start);
        TextView end = page.findViewById(R.id.crm_data_detail_time_end);
        assertEquals(daysAgo(90), start.getText().toString());
        assertEquals(daysAgo(1), end.getText().toString());

        // start and end as days before today, and the toast each gives
        Object[][] ranges = {{3, 4, "The end can't be before the start"},
                {4, 4, "The start and the end can't be the same day"},
                {100, 4, "The period can't be longer than 90 days"}, {20, 1, null}};
        for (Object[] range : ranges) {
            // Each range runs on a new page so an earlier accepted or refused period doesn't carry
            // over.
            page = HostScreens.open("CRMDataDetailPage");
            root = page.getWindow().getDecorView();
            HostScreens.tap(root, "自定义");
            pickDate(page, R.id.crm_data_detail_time_start, range[0]);
            pickDate(page, R.id.crm_data_detail_time_end, range[1]);
            // Toasts are reset so the valid range reads as no toast, null, rather than the
            // previous row's message.
            ShadowToast.reset();
            HostScreens.tap(root, "OK");
            assertEquals(range[2], ShadowToast.getTextOfLatestToast());
        }
        // After the last, valid range the date fields close and the header shows the new period
        // with Edit.
        assertEquals(View.GONE, page.findViewById(R.id.crm_data_detail_time).getVisibility());
        assertTrue(HostScreens.texts(root).contains("Figures from " + daysAgo(20) + " to " + daysAgo(1) + " Edit"));
        RecyclerView list = page.findViewById(R.id.crm_data_detail_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        HostScreens.settle();
        // The 20-day period holds 14 paid orders.
        assertTrue(HostScreens.texts(root).contains("14 orders"));
        List<View> shown = charts(root, new ArrayList<View>());
        View orders = shown.get(shown.size() - 1);
        // With 20 points starting 20 days ago, index 16 falls on 4 days ago, a day with one order
        // from one buyer.
        pick(orders, 16, 20);   // 4 days ago
        assertEquals("1 orders 1 buyers", text((View) orders.getParent().getParent(), R.id.crm_data_detail_msg));
    }
}
