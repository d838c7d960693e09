/*
 * A three-tab selector for 7, 30 and 90 day ranges, built by inflating a layout with one TextView
 * per range. A click on a tab calls selectTab, which notifies the listener, stores the tab's key
 * and marks only the matching TextView as selected. The key starts as "7", with the 7 day tab
 * pre-selected, and getCurrentTab reads it back.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;

public class CustomerMainDayTabLayout extends LinearLayout {
    private TextView recent7Tab;
    private TextView recent90Tab;
    private TextView recent30Tab;
    /**
     * Key of the selected range, one of "7", "30" or "90"; its starting value must match the tab
     * marked selected in initViews.
     */
    private String currentTab = "7";
    private OnDayTabClickListener listener;


    public void setOnDayTabClickListener(OnDayTabClickListener listener){
        this.listener = listener;
    }

    /**
     * There are only attribute-taking constructors, so the view is created from a layout file or
     * with explicit attributes.
     */
    public CustomerMainDayTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerMainDayTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and then added as the single child, so the three tabs live
        // inside that child.
        View contentView = inflater.inflate(R.layout.crm_main_fragment_tab_layout, null);

        recent90Tab = (TextView) contentView.findViewById(R.id.recent_90day_tab);
        recent30Tab = (TextView) contentView.findViewById(R.id.recent_30day_tab);
        recent7Tab = (TextView) contentView.findViewById(R.id.recent_7day_tab);

        recent90Tab.setOnClickListener(new Tab90ClickListener());
        recent30Tab.setOnClickListener(new Tab30ClickListener());
        recent7Tab.setOnClickListener(new Tab7ClickListener());

        recent7Tab.setSelected(true);
        addView(contentView);
    }

    public String getCurrentTab(){
        return currentTab;
    }

    /**
     * A key other than the three known values leaves every tab state as it was.
     */
    private void updateTabState(){
        if (currentTab.equals("90")) {
            recent90Tab.setSelected(true);
            recent30Tab.setSelected(false);
            recent7Tab.setSelected(false);
        } else if (currentTab.equals("30")) {
            recent90Tab.setSelected(false);
            recent30Tab.setSelected(true);
            recent7Tab.setSelected(false);
        } else if (currentTab.equals("7")) {
            recent90Tab.setSelected(false);
            recent30Tab.setSelected(false);
            recent7Tab.setSelected(true);
        }
    }

    /**
     * The listener runs before currentTab changes, so getCurrentTab inside the callback still
     * returns the previous key; clicking the tab that is already selected notifies again with the
     * same key.
     */
    private void selectTab(String tab){
        if (listener != null) {
            listener.onDayTabSelected(tab);
        }
        this.currentTab = tab;
        updateTabState();
    }

    public interface OnDayTabClickListener{
        void onDayTabSelected(String dayTab);
    }

    /**
     * The 90 day tab only selects; the 30 and 7 day tabs also send one user statistics log after
     * selecting.
     */
    class Tab90ClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            selectTab("90");
        }
    }

    class Tab30ClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            selectTab("30");
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050596, null, null, new String[0]);
        }
    }

    class Tab7ClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            selectTab("7");
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050595, null, null, new String[0]);
        }
    }
}
