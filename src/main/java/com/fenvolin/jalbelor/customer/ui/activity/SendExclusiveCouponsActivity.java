/*
 * Hosts two tabs, exclusive and ordinary, each backed by one fragment kept in mTabsToFragment
 * under its tab tag. The tab view's selection, the starting intent and onNewIntent all lead into
 * onTabChanged. That method logs the switch and commits a transaction built by doTabChanged, which
 * detaches the current fragment and adds or re-attaches the new one. After recreation, onCreate
 * refills the map from the fragment manager by tag, so existing fragments are reused rather than
 * duplicated. mCurTab records the shown tab for the next switch.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.ui.fragment.OrdinaryCouponsListFragment;
import com.fenvolin.jalbelor.customer.ui.fragment.SendExclusiveFragment;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;

import java.util.ArrayList;
import java.util.HashMap;

public class SendExclusiveCouponsActivity extends BaseCompatActivity {

    private static final String TAB_EXCLUSIVE = "exclusive";
    private static final String TAB_ORDINARY = "ordinary";

    @BindView(R.id.crm_coupons_tab_select)
    CustomerTabSelectView mCustomerTabSelectView;

    private HashMap<String, Fragment> mTabsToFragment = new HashMap<String, Fragment>();

    private FragmentManager mSupportFragmentManager;

    private String mSource;

    /**
     * Starts empty, so the first onTabChanged never returns early unless a restored fragment is
     * already shown.
     */
    private String mCurTab = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.crm_send_exclusive_coupons_title);
        // Must run before the loop below, because this call is what sets mSupportFragmentManager.
        initResourceRefs();
        for (String tag : new String[]{TAB_EXCLUSIVE, TAB_ORDINARY}) {
            Fragment restored = mSupportFragmentManager.findFragmentByTag(tag);
            if (restored != null) {
                mTabsToFragment.put(tag, restored);
                // A fragment that is still attached is the one on screen, so its tag becomes
                // mCurTab and a request for that same tab returns early.
                if (!restored.isDetached()) {
                    mCurTab = tag;
                }
            }
        }
        setTitle(R.string.crm_send_exclusive_coupons_title);
        String whichTab = getIntent().getStringExtra("whichTab");
        mSource = getIntent().getStringExtra("source");
        onTabChanged(whichTab);
    }

    public boolean isNeedAppbar() {
        return true;
    }

    protected void initResourceRefs() {
        ArrayList<CeilingTab> ceilingTabList = new ArrayList<CeilingTab>();
        ceilingTabList.add(new CeilingTab(TAB_EXCLUSIVE, getString(R.string.crm_send_exclusive_coupons)));
        ceilingTabList.add(new CeilingTab(TAB_ORDINARY, getString(R.string.crm_send_exclusive_coupons_ordinary)));
        mCustomerTabSelectView.setTabTitle(ceilingTabList);
        mCustomerTabSelectView.setOnTabSelectListener(new CustomerTabSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelect(CeilingTab tabItem) {
                WDSystemUtils.hideInputMethod(SendExclusiveCouponsActivity.this, getCurrentFocus());
                onTabChanged(tabItem.value);
            }
        });
        mSupportFragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String whichTab = intent.getStringExtra("whichTab");
        onTabChanged(whichTab);
    }

    public void onTabChanged(String newtab) {
        // The comparison uses the raw value, before null or unknown tabs are mapped to exclusive
        // below; mCurTab is never null, so a null newtab simply fails it.
        if (mCurTab.equals(newtab)) {
            return;
        }
        String tapName;
        // Anything other than "ordinary", null included, is treated as the exclusive tab; for
        // example, an intent without "whichTab" opens exclusive.
        if (TAB_ORDINARY.equals(newtab)) {
            tapName = getString(R.string.crm_send_exclusive_coupons_ordinary);
        } else {
            tapName = getString(R.string.crm_send_exclusive_coupons);
            newtab = TAB_EXCLUSIVE;
        }
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050651, null, mSource, new String[]{tapName});
        FragmentTransaction ft = doTabChanged(newtab, null);
        if (null != ft) {
            // commitAllowingStateLoss lets the switch go through even after the activity state was
            // saved, as can happen when onNewIntent arrives, instead of throwing.
            ft.commitAllowingStateLoss();
        }
        mCurTab = newtab;
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        if (ft == null) {
            ft = mSupportFragmentManager.beginTransaction();
        }
        // detach the old tab's fragment
        if (mCurTab != null && mTabsToFragment.get(mCurTab) != null) {
            // On the first switch mCurTab is empty and has no fragment, so nothing is detached.
            ft.detach(mTabsToFragment.get(mCurTab));
        }
        // add the new tab's fragment
        if (mTabsToFragment.get(tabId) == null) {
            // findFragmentByTag in onCreate looks up this tag after recreation; createFragment
            // also records the new fragment in the map.
            ft.add(R.id.crm_coupons_content, createFragment(tabId), tabId);
        } else {
            // re-attach a fragment detached before
            ft.attach(mTabsToFragment.get(tabId));
        }

        return ft;
    }

    private Fragment createFragment(String tag) {
        BaseCompatFragment betToFragment = null;
        if (TAB_ORDINARY.equals(tag)) {
            betToFragment = new OrdinaryCouponsListFragment();
        } else if (TAB_EXCLUSIVE.equals(tag)) {
            betToFragment = new SendExclusiveFragment();
        }

        // An existing entry is never replaced. For a tag other than the two known ones the
        // fragment stays null, though onTabChanged only passes those two.
        if (!mTabsToFragment.containsKey(tag)) {
            mTabsToFragment.put(tag, betToFragment);
        }
        return betToFragment;
    }

}
