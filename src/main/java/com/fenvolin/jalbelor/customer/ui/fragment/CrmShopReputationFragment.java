/*
 * Shows a shop's reputation screen as a tabbed pager. onCreate picks the starting tab from the
 * activity intent's "selectTab" extra, and onViewCreated builds the two fixed pages and requests
 * the tab info. The success callback of loadTabInfo may add a third page, installs the pager
 * adapter, builds tab views with titles, counts and a red dot, then selects the starting tab.
 * onReload repeats the request and reloads the visible page. The fragments list and selectedTab
 * connect these steps, and helpUrl, filled by each response, backs the help menu item.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout;
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmMainPageTabInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment;
import com.fenvolin.jalbelor.customer.ui.adapter.FragmentListPagerAdapter;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺好评也
 */
public class CrmShopReputationFragment extends BaseCompatFragment {

    /**
     * Help page address copied from each successful tab-info response; it stays null until the
     * first response arrives and is what the help menu item opens.
     */
    private String helpUrl;

    @BindView(R.id.crm_reputation_tab_slid_layout)
    TabSlidingLayout mTabSlidingLayout;

    @BindView(R.id.crm_reputation_pager)
    ViewPager mViewPager;

    @BindView(R.id.close_prompt_container)
    View mClosePromptContainer;

    /**
     * Page fragments in pager order: the comment and regular-say pages from onViewCreated, plus an
     * experience page appended once when a response has a topic tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the page shown after loading: 0, 1 or 2 from the intent, reset to 0 if the loaded
     * pages don't reach it.
     */
    private int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the extra "1" or "2" to that index; a missing extra or any other text, such as "3",
        // gives 0.
        String tab = getActivity().getIntent().getStringExtra("selectTab");
        if ("1".equals(tab)){
            selectedTab = 1;
        }else if ("2".equals(tab)){
            selectedTab = 2;
        }else{
            selectedTab = 0;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The prompt container is hidden every time the view is created.
        mClosePromptContainer.setVisibility(View.GONE);
        setTitle(getString(R.string.crm_tab_comment_title));
        CrmReputationCommentFragment reputationCommentFragment = new CrmReputationCommentFragment();
        CrmReputationRegularSayFragment regularSayFragment = new CrmReputationRegularSayFragment();
        fragments.add(reputationCommentFragment);
        fragments.add(regularSayFragment);
        // Keeps up to three pages on each side of the current one alive, so all pages stay loaded
        // while switching.
        mViewPager.setOffscreenPageLimit(3);
        // Tabs and the adapter are set only in the response callback, so the pager stays empty
        // until the response arrives.
        loadTabInfo();
        mTabSlidingLayout.addOnTabSelectedListener(new TabSlidingLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(View view, int position) {
                TextView textView = (TextView) view.findViewById(R.id.crm_reputation_tab_name);
                // The selected tab's text is colored here and reset in onTabUnselected; the tag
                // read for logging holds the tab title set in createTabView.
                textView.setTextColor(getResources().getColor(R.color.crm_color_C60A1E));
                SendStatisticsLog.sendClickLog(LogModule.STATUS, R.string.flurry_101118, textView.getTag().toString(), null);
            }

            @Override
            public void onTabUnselected(View view, int position) {
                TextView textView = (TextView) view.findViewById(R.id.crm_reputation_tab_name);
                textView.setTextColor(getResources().getColor(R.color.crm_color_404040));
            }

            @Override
            public void onTabReselected(View view, int position) {

            }
        });

    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        loadTabInfo();
        // The adapter exists only after a successful load. The page fragment found at the pager's
        // current index in the child fragment list is then told to reload its own content.
        if (mViewPager.getAdapter() != null) {
            ((BaseCrmPageLoadCompatFragment) getChildFragmentManager().getFragments().get(mViewPager.getCurrentItem())).onReload();
        }
    }

    private void loadTabInfo() {
        Map<String, Object> params = new HashMap<>();
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "threemerge.info", "2.0", params, new Callback.DefaultCommonCallback<CrmMainPageTabInfo>() {
            @Override
            public void onSuccess(CrmMainPageTabInfo crmMainPageTabInfo) {
                // Callbacks can arrive after the fragment is detached, so UI work is skipped then.
                if (!isAdded()) {
                    return;
                }
                helpUrl = crmMainPageTabInfo.helpUrl;
                // Tab data in the same order as fragments, so position n of the tab strip matches
                // page n.
                final List<CrmMainPageTabInfo.TabInfo> tabs = new ArrayList<>();
                tabs.add(crmMainPageTabInfo.comment);
                tabs.add(crmMainPageTabInfo.backsay);
                if (crmMainPageTabInfo.topic != null) {
                    tabs.add(crmMainPageTabInfo.topic);
                    // Reloads reuse the same list, so the size check adds the third page only on
                    // the first response that has a topic.
                    if (fragments.size() == 2) {
                        fragments.add(new CrmReputationExperienceFragment());
                    }
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
                // Example: an intent asking for tab 2 with no topic in the response gives two
                // pages, so 2 > 1 and the first tab is shown.
                if(selectedTab > fragments.size()-1){
                    selectedTab = 0;
                }

                TabSlidingLayout.TabViewProvider tabViewProvider = new TabSlidingLayout.TabViewProvider() {
                    @Override
                    public View createTabView(LayoutInflater inflater, ViewGroup parent, int position) {
                        View tabView = inflater.inflate(R.layout.crm_shop_reputation_tab_layout, parent, false);
                        TextView tabName = (TextView) tabView.findViewById(R.id.crm_reputation_tab_name);
                        CrmMainPageTabInfo.TabInfo tabInfo = tabs.get(position);
                        tabName.setTag(tabInfo.title);
                        // Count text: "1200" becomes "999+", "45" stays as it is, and text that
                        // fails to parse is shown as given; an empty count shows the title alone.
                        if (!TextUtils.isEmpty(tabInfo.num)) {
                            String num = tabInfo.num;
                            try {
                                int i_num = Integer.parseInt(tabInfo.num);
                                if (i_num > 999) {
                                    num = "999+";
                                }
                            } catch (Exception e) {

                            }
                            tabName.setText(getString(R.string.crm_shop_reputation_tab_num, tabInfo.title, num));
                        } else {
                            tabName.setText(tabInfo.title);
                        }
                        ImageView mRedPoint = (ImageView) tabView.findViewById(R.id.crm_new_customer_red_point);
                        // Type 1 marks a tab with the red dot; every other type hides it.
                        if (tabs.get(position).type == 1) {
                            mRedPoint.setVisibility(View.VISIBLE);
                        }else{
                            mRedPoint.setVisibility(View.GONE);
                        }
                        return tabView;
                    }
                };
                mTabSlidingLayout.setTabViewProvider(tabViewProvider);
                mTabSlidingLayout.setTabMode(1);
                mTabSlidingLayout.setupWithViewPager(mViewPager);
                mViewPager.setCurrentItem(selectedTab,true);
                // onTabSelected logs only later selections, so when the first tab is shown it is
                // counted here once per successful load.
                if (selectedTab == 0) {
                    SendStatisticsLog.sendClickLog(LogModule.STATUS, R.string.flurry_101118, crmMainPageTabInfo.comment.title, null);//初始化时算一次点击
                }
            }

            @Override
            public void onFail(IRequestError error) {
                if (!isAdded()) {
                    return;
                }
                // Uses the error's own description, falling back to a generic network message when
                // it is empty.
                String msg = error.getDescription();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.crm_custom_search_net_error);
                }
                showError(msg);
            }

            @Override
            public void onFinished() {
                // Hides the loading view that onReload shows.
                hideLoading();
            }
        });
    }

    @Override
    public boolean isNeedAppbar() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds an always-visible help action whose click opens helpUrl from the latest tab info.
        MenuItem help = menu.add("");
        if (help != null) {
            help.setTitle("帮助");
            help.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            help.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    CustomerUtils.openUrl(getContext(), helpUrl);
                    return true;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OnClick(R.id.close_prompt)
    public void closePrompt() {
        // Stores the closed state under a preference key before hiding the prompt.
        WDPreferenceUtils.saveBoolean(getContext(), "SHOP_REPUTATION_CLOSE_PROMPT", true);
        mClosePromptContainer.setVisibility(View.GONE);
    }
}
