/*
 * Shows a single item's reputation page: a header with the item's image, name and extra text, then
 * a two-tab pager with a comment list and a buyer-experience list. onCreate reads itemId and the
 * starting tab from the intent and requests the data, and constructParams supplies that itemId.
 * handleMainSuccessResponse fills the header, builds the tab titles from the response counts and
 * selects the starting tab. The pager pages and the tab labels must keep the same order, 0 for
 * comments and 1 for experiences, because mSelectTab, the title list and the logging branch all
 * rely on those indexes.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmCommentItemInfo;
import com.fenvolin.jalbelor.customer.model.CrmMainPageTabInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.FragmentListPagerAdapter;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmSingleItemCommentFragment;
import com.fenvolin.jalbelor.customer.ui.fragment.CrmSingleItemExperenceFragment;
import com.fenvolin.jalbelor.customer.ui.view.JudgeNestedScrollView;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品口碑页面
 */
public class CrmSingleItemEvaluateActivity extends BaseCrmSinglePageActivity<CrmCommentItemInfo> {
    @BindView(R.id.crm_single_item_pager) ViewPager mViewPager;
    @BindView(R.id.crm_goods_img) ImageView mImageView;
    @BindView(R.id.crm_goods_name) TextView mGoodName;
    @BindView(R.id.crm_goods_desc) TextView mGoodDesc;
    @BindView(R.id.scrollView) JudgeNestedScrollView mNestedScrollView;
    @BindView(R.id.crm_goods_comment_order) View mHeadView;
    @BindView(R.id.crm_single_item_prompt) View mPromptView;
    @BindView(R.id.tab_sliding_layout) TabSlidingLayout mTabSlidingLayout;

    private String mItemId;
    /**
     * Index of the starting and then the current tab, 0 for comments and 1 for experiences; set
     * from the intent, then on each tab selection, and read by sendTabSelectLog.
     */
    private int mSelectTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品口碑");
        mItemId = getIntent().getStringExtra("itemId");
        // Any selectTab value other than the string "1", including a missing extra, opens the
        // comments tab.
        if ("1".equals(getIntent().getStringExtra("selectTab"))) {
            mSelectTab = 1;
        } else {
            mSelectTab = 0;
        }
        requestMainData(false, false);
    }

    @Override
    public void initResourceRefs(View v) {
        mNestedScrollView.setSmoothScrollingEnabled(true);
        // Both fragments get the same callback, which asks the outer scroll view to settle after a
        // fling.
        ScrollCallback callback = new ScrollCallback() {
            @Override
            public void scrollParent() {
                mNestedScrollView.settleAfterFling();
            }
        };
        CrmSingleItemExperenceFragment experenceFragment = new CrmSingleItemExperenceFragment();
        experenceFragment.setEvaluateCallback(callback);
        CrmSingleItemCommentFragment commentFragment = new CrmSingleItemCommentFragment();
        commentFragment.setTopCallback(callback);
        // The order of adding fixes the page indexes: comments at 0 and experiences at 1, matching
        // tabInfos in handleMainSuccessResponse.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(commentFragment);
        fragments.add(experenceFragment);
        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // Posted so that it runs after layout, when the measured heights are set. The pager height
        // is the screen height minus the tab strip and the prompt bar, e.g. 1920 - 120 - 100 =
        // 1700 px.
        mTabSlidingLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                layoutParams.height = WDDeviceUtils.getScreenHeight(CrmSingleItemEvaluateActivity.this)
                        - mTabSlidingLayout.getMeasuredHeight() - mPromptView.getMeasuredHeight();
                mViewPager.setLayoutParams(layoutParams);
            }
        });
        // A limit of 10 is more than the two pages, so swiping between tabs never destroys either
        // fragment.
        mViewPager.setOffscreenPageLimit(10);
        mTabSlidingLayout.addOnTabSelectedListener(new TabSelectedListener());
    }

    @Override
    public void initUrlThor() {
        mUrlName = "comment.itemInfo";
        mUrlScope = "wdappser";
    }

    private int mFxStatus;
    @Override
    public void handleMainSuccessResponse(CrmCommentItemInfo response) {
        // Kept for sendTabSelectLog, which tags comment-tab logs by whether fxStatus is 1.
        mFxStatus = response.fxStatus;
        final List<CrmMainPageTabInfo.TabInfo> tabInfos = new ArrayList<>();
        CrmMainPageTabInfo.TabInfo tab = new CrmMainPageTabInfo.TabInfo();
        tab.num = response.experienceNum;
        tab.title = "买家心得";
        CrmMainPageTabInfo.TabInfo commentTab = new CrmMainPageTabInfo.TabInfo();
        commentTab.num = response.commentNum;
        commentTab.title = "商品评价";
        // Comments first, then experiences, so tabInfos.get(position) lines up with the pager
        // pages.
        tabInfos.add(commentTab);
        tabInfos.add(tab);

        CustomerUtils.loadImageRgb565(mImageView, response.item.imgHead, this);
        mGoodName.setText(response.item.title);
        mGoodDesc.setText(response.extendInfo);

        TabSlidingLayout.TabViewProvider tabViewProvider = new TabSlidingLayout.TabViewProvider() {
            @Override
            public View createTabView(LayoutInflater inflater, ViewGroup parent, int position) {
                View view = inflater.inflate(R.layout.crm_good_item_tab_layout, parent, false);
                TextView titleView = view.findViewById(R.id.crm_reputation_tab_name);
                // A missing or empty count leaves only the title, e.g. "商品评价" instead of "商品评价
                // 12".
                if (!TextUtils.isEmpty(tabInfos.get(position).num)) {
                    titleView.setText(tabInfos.get(position).title + " " + tabInfos.get(position).num);
                } else {
                    titleView.setText(tabInfos.get(position).title);
                }
                return view;
            }
        };
        mTabSlidingLayout.setTabViewProvider(tabViewProvider);
        mTabSlidingLayout.setTabMode(1);
        mTabSlidingLayout.setupWithViewPager(mViewPager);
        // The starting tab is applied only after setupWithViewPager, so the tab strip reflects it;
        // the first log then uses the mSelectTab set in onCreate.
        mViewPager.setCurrentItem(mSelectTab, true);
        sendTabSelectLog();
        //计算吸顶高度和实际高度
        int[] location = new int[2];
        mTopDistancePinned = location[1];
        location = new int[2];
        mTabSlidingLayout.getLocationOnScreen(location);
        mTopDistance = location[1];

        // Waits for the header's first layout so its height is known, then removes itself so later
        // layouts do not call it again, and passes that height to the scroll view.
        mHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeadView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mNestedScrollView.setMyScrollHeight(mHeadView.getHeight());
            }
        });
    }

    private int mTopDistance;
    private int mTopDistancePinned;

    /**
     * Lets the child fragments call back to the outer scroll view without holding this activity.
     */
    public interface ScrollCallback {
        void scrollParent();
    }


    @Override
    public Map<String, String> constructParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("itemId", mItemId);
        return map;
    }

    private void changeTabStyleSelect(TextView textView) {
        // The selected label is set in pixels because getDimensionPixelSize has already converted
        // the dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.crm_size_16));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void changeTabStyleUnSelect(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.crm_size_14));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    class TabSelectedListener implements TabSlidingLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(View view, int position) {
            // The stored tab is updated before logging, so the log reports the newly selected
            // page.
            mSelectTab = position;
            sendTabSelectLog();
            changeTabStyleSelect((TextView) view.findViewById(R.id.crm_reputation_tab_name));
        }

        @Override
        public void onTabUnselected(View view, int position) {
            // Resets the label to the smaller, normal-weight style so that only the current tab
            // stands out.
            changeTabStyleUnSelect((TextView) view.findViewById(R.id.crm_reputation_tab_name));
        }

        @Override
        public void onTabReselected(View view, int i) {

        }
    }

    private void sendTabSelectLog(){
        // Index 0 sends the distributor label as an extra; any other index sends the other event
        // with an empty extras array.
        if (mSelectTab == 0) {
            SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100677, null, null, new String[]{mFxStatus == 1 ? "分销商" : "非分销商"});
        } else {
            SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100676, null, null, new String[0]);
        }
    }


    @OnClick(R.id.crm_single_item_prompt)
    public void itemPromptClick() {
        // Opens a fixed help page when the prompt bar is tapped.
        CustomerUtils.openUrl(getContext(), "https://static.example/page/item-prompt.html");
    }
}
