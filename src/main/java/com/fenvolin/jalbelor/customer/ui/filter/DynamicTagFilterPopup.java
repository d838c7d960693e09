/*
 * A full-screen popup lets the user pick customer tags from the groups of a CrmDynamicType, with
 * one TagGroupLayout per TypeResultBean. Each tag click records at most one TagTypes per group in
 * pendingTags, keyed by the group id. Confirm copies pendingTags into confirmedTags, hands the
 * result to the callback and dismisses. Reset clears pendingTags and every group's selection.
 * Every dismiss drops pendingTags and then slides the content up before the window closes. Showing
 * again with an equal type keeps the built views and restores the confirmed picks; a different
 * type rebuilds all groups.
 */
package com.fenvolin.jalbelor.customer.ui.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmDynamicType;
import com.fenvolin.jalbelor.customer.model.CrmDynamicType.TypeResultBean;
import com.fenvolin.jalbelor.customer.model.CrmDynamicType.TypeTagBean;
import com.fenvolin.jalbelor.customer.model.TagTypes;
import com.fenvolin.jalbelor.customer.model.TagTypes.RequestTag;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout.OnTagClickListener;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * 储存选中的状态有两份
 *
 * 1.{pendingTags} : 当前状态，即这次弹出点击changed后的状态
 * 2.{confirmedTags} : 已经确定的tag选择状态,用于恢复还原选中状态
 */
public class DynamicTagFilterPopup extends CustomerPopupWindow implements OnClickListener {
    /**
     * onConfirm receives the confirmedTags map itself, not a copy. Later confirms or
     * clearSelectedTags change the map the receiver holds.
     */
    public interface FilterCallback {
        void onReset();

        void onConfirm(HashMap<String, TagTypes> tags);
    }

    private Context context;
    private View popupView;
    private View contentView;
    private View selectView;
    private CrmDynamicType currentType;// 当前的类型
    private LinearLayout tagContainer;
    /**
     * Keyed by TypeResultBean id, so a second pick in the same group replaces the first. The value
     * records the row, col and layoutIndex needed to find the tag again.
     */
    private HashMap<String, TagTypes> pendingTags;// 当前正要确认的
    private HashMap<String, TagTypes> confirmedTags;// 已经确认的
    /**
     * The list index matches the TypeResultBean index stored as layoutIndex in each TagTypes.
     * restoreSelections, removeTag and clearSelectedTags rely on it to reach the right group.
     */
    private ArrayList<TagGroupLayout> tagGroupLayouts = new ArrayList<TagGroupLayout>();
    private FilterCallback callback;
    private int itemPadding;

    /**
     * Both maps are created before initViews, so the popup's own methods never see them null.
     */
    public DynamicTagFilterPopup(Context context) {
        this.context = context;
        confirmedTags = new HashMap<String, TagTypes>();
        pendingTags = new HashMap<String, TagTypes>();
        initViews();
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Makes the popup fill its parent. A click on the root view dismisses through the slide
     * animation, and focusable lets the window take key events.
     */
    private void initViews() {
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        itemPadding = context.getResources().getDimensionPixelOffset(R.dimen.crm_size_15);
        popupView = LayoutInflater.from(context).inflate(R.layout.crm_dynamic_select_layout, null);
        popupView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        ScrollView scrollView = (ScrollView) popupView.findViewById(R.id.crm_dynamic_select_scrollview);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // Caps the scrolling tag area at 60% of the display height. For example, a 1920 px screen
        // gives 1152 px.
        scrollParams.height = (int) (screenHeight * 0.6);
        scrollView.setLayoutParams(scrollParams);
        tagContainer = (LinearLayout) scrollView.findViewById(R.id.crm_dynamic_select_container);
        // 可以用于话属性动画
        contentView = popupView.findViewById(R.id.crm_dynamic_select_content);
        popupView.findViewById(R.id.crm_dynamic_reset).setOnClickListener(this);
        selectView = popupView.findViewById(R.id.crm_dynamic_select);
        selectView.setOnClickListener(this);
        setContentView(popupView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.crm_dynamic_popupwindow_style);
        setOutsideTouchable(false);
        setFocusable(true);
    }

    /**
     * 当前客户类型和展示的类型相同时恢复已确认的选择状态，否则重建标签分组
     * 这里需要注意的是恢复选择状态时，应该同时考虑是否已经有选中的状态。
     */
    public void bindTypes(CrmDynamicType types) {
        // An equal type keeps the existing views and only resets selection state, discarding any
        // unconfirmed clicks.
        if (currentType != null && types.equals(currentType)) {
            for (int i = 0; i < tagGroupLayouts.size(); i++) {
                TagGroupLayout tagGroupLayout = tagGroupLayouts.get(i);
                // Clears the group first so restoring starts from nothing and no stale check
                // survives.
                tagGroupLayout.clearSelection();
                // When nothing is confirmed, the group is cleared and pendingTags is emptied to
                // match.
                if (confirmedTags == null || confirmedTags.isEmpty()) {
                    if (pendingTags != null) pendingTags.clear();
                    continue;
                }
                // pendingTags is refilled from confirmedTags on each pass, so after the loop it
                // equals confirmedTags. Each group then reselects only the entries whose
                // layoutIndex matches it.
                if (pendingTags == null) pendingTags = new HashMap<String, TagTypes>();
                else pendingTags.clear();
                pendingTags.putAll(confirmedTags);
                restoreSelections(tagGroupLayout.getAdapter(), i);
            }
            return;
        }
        // Reached on the first call or when the type differs. It drops old views and layouts
        // before building one group per result bean.
        currentType = types;
        tagContainer.removeAllViews();
        tagGroupLayouts.clear();
        List<TypeResultBean> typeResultBeans = types.typeResultBeans;
        int size = typeResultBeans.size();
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            // The adapter takes a list of lists, and this group passes its beans as the only inner
            // list.
            List<List<TypeTagBean>> lists = new ArrayList<List<TypeTagBean>>();
            TypeResultBean result = typeResultBeans.get(i);
            List<TypeTagBean> beans = result.typeTagBeans;
            View view = inflater.inflate(R.layout.crm_dynamic_select_taggroup, null);
            view.setPadding(itemPadding, 0, 0, 0);
            TextView name = (TextView) view.findViewById(R.id.crm_dynamic_select_category_name);
            name.setText(result.tagName);
            DynamicTagAdapter adapter = new DynamicTagAdapter();
            lists.add(beans);
            adapter.setData(lists);
            TagGroupLayout tagGroupLayout = (TagGroupLayout) view.findViewById(R.id.crm_dynamic_customer_type);
            tagGroupLayout.setAdapter(adapter);
            // The listener captures the group id source, the index i and the name, so clicks can
            // key pendingTags and record layoutIndex i.
            tagGroupLayout.setOnTagClickListener(new TagClickListener(result, i, result.tagName));
            tagGroupLayouts.add(tagGroupLayout);
            tagContainer.addView(view, params);
        }
    }

    /**
     * Reselects a pending tag only when its layoutIndex is this group's and the adapter item at
     * its row and col still has the same tag id. For example, an entry with layoutIndex 2, row 0,
     * col 3 is applied only when called with 2 and the item at (0, 3) matches its tagId. Positions
     * already checked are skipped.
     */
    private void restoreSelections(TagFlowAdapter<TypeTagBean> tagFlowAdapter, int layoutIndex) {
        if (pendingTags == null || pendingTags.isEmpty()) return;
        for (Entry<String, TagTypes> map : pendingTags.entrySet()) {
            TagTypes tagTypes = map.getValue();
            if (tagTypes == null) continue;
            if (layoutIndex != tagTypes.layoutIndex) continue;
            if (layoutIndex >= tagGroupLayouts.size()) continue;
            TypeTagBean bean = tagFlowAdapter.getItem(tagTypes.row, tagTypes.col);
            if (bean == null) continue;
            if (!tagTypes.requestTag.tagId.equals(bean.typeTagId)) continue;
            if (tagFlowAdapter.isChecked(tagTypes.row, tagTypes.col)) continue;
            tagFlowAdapter.select(tagTypes.row, tagTypes.col);
        }
    }

    /**
     * 从当前状态中移除指定分组的tag
     */
    private void removePendingTag(String id) {
        if (pendingTags == null) return;
        if (pendingTags.containsKey(id)) {
            pendingTags.remove(id);
        }
    }

    /**
     * 移除指定的tag
     */
    public void removeTag(TagTypes typeTags) {
        // Both maps are keyed by parentId, which TagClickListener sets to the group id used as the
        // key. typeTags.layoutIndex must be below the number of groups, or get throws
        // IndexOutOfBoundsException.
        removePendingTag(typeTags.requestTag.parentId);
        if (confirmedTags.containsKey(typeTags.requestTag.parentId)) {
            confirmedTags.remove(typeTags.requestTag.parentId);
        }
        TagGroupLayout tagGroup = tagGroupLayouts.get(typeTags.layoutIndex);
        if (tagGroup != null) {
            tagGroup.checkTag(typeTags.row, typeTags.col);
        }
    }

    /**
     * Calls checkTag on each confirmed position whose group still exists, skipping indices beyond
     * the current groups, then empties confirmedTags. pendingTags is left as is.
     */
    public void clearSelectedTags() {
        if (confirmedTags == null || confirmedTags.isEmpty()) return;
        for (Entry<String, TagTypes> map : confirmedTags.entrySet()) {
            TagTypes typeTags = map.getValue();
            if (typeTags == null) continue;
            int layoutIndex = typeTags.layoutIndex;
            int size = tagGroupLayouts == null ? 0 : tagGroupLayouts.size();
            if (layoutIndex >= size) continue;
            TagGroupLayout tagGroup = tagGroupLayouts.get(layoutIndex);
            if (tagGroup == null) continue;
            tagGroup.checkTag(typeTags.row, typeTags.col);
        }
        confirmedTags.clear();
    }

    /**
     * Acts as a toggle: the first call shows and slides the content in, and a call while showing
     * dismisses.
     */
    public void show(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor, 0, 0);
            animateSlide(true, popupView, contentView, null);
        } else {
            dismissPopup();
        }
    }


    /**
     * pendingTags is cleared at once, but the window is dismissed only when the 500 ms slide-out
     * ends.
     */
    public void dismissPopup() {
        pendingTags.clear();
        animateSlide(false, popupView, contentView, new DismissListener() {

            @Override
            public void onDismiss() {
                DynamicTagFilterPopup.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset clears the visible selection and pendingTags only. confirmedTags stays until the
        // next confirm, so reopening with the same type restores the earlier confirmed picks.
        if (id == R.id.crm_dynamic_reset) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050697, null, null);
            for (TagGroupLayout tag : tagGroupLayouts) {
                tag.clearSelection();
            }
            pendingTags.clear();
            if (callback != null) {
                callback.onReset();
            }
        } else if (id == R.id.crm_dynamic_select) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050698, null, null);
            // The copy must happen before dismissPopup, because dismissPopup clears pendingTags.
            // The copy is shallow, so both maps share the same TagTypes objects.
            confirmedTags.clear();
            confirmedTags.putAll(pendingTags);
            if (callback != null) {
                callback.onConfirm(confirmedTags);
            }
            dismissPopup();
        }
    }

    /**
     * Reflects only confirmed choices, not clicks made since the popup opened.
     */
    public boolean isSelectionEmpty() {
        return confirmedTags == null || confirmedTags.isEmpty();
    }

    /**
     * Returns one RequestTag per confirmed group, in HashMap iteration order, so the order is not
     * fixed. Null values are skipped.
     */
    public ArrayList<RequestTag> getSelectedRequestTags() {
        ArrayList<RequestTag> tags = new ArrayList<RequestTag>();
        if (confirmedTags == null)
            return null;
        RequestTag requestTag;
        for (Entry<String, TagTypes> entry : confirmedTags.entrySet()) {
            TagTypes types = entry.getValue();
            if (types == null)
                continue;
            requestTag = types.requestTag;
            tags.add(requestTag);
        }
        return tags;
    }

    /**
     * Animates the content's Y from -height to 0 when showing, or from 0 to -height when hiding,
     * over 500 ms. For example, a 400 px panel slides from -400 to 0. The listener, if given, runs
     * when the animation ends.
     */
    public void animateSlide(boolean isShow, View popup, View content, DismissListener listener) {
        int height = CustomerUtils.measureViewHeight(content);
        ValueAnimator animator = ValueAnimator.ofFloat(isShow ? -height : 0, isShow ? 0 : -height);
        animator.setDuration(500);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                content.setY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        animator.start();
    }

    public interface DismissListener {
        public void onDismiss();
    }

    /**
     * Inflates a new TextView for each tag. It is styled white on the selected background when the
     * adapter reports it checked, and dark grey on the normal background otherwise.
     */
    class DynamicTagAdapter extends TagFlowAdapter<TypeTagBean> {

        @Override
        public View getView(WDFlowLayout parent, int row, int col, TypeTagBean tag) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.crm_dynamic_type_item, null);
            tv.setText(tag.typeTagName);
            if (isChecked(row, col)) {
                // 选中状态
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundResource(R.drawable.crm_dynamic_type_item_bg_select);
            } else {
                // 普通状态
                tv.setTextColor(Color.parseColor("#404040"));
                tv.setBackgroundResource(R.drawable.crm_dynamic_type_item_bg);
            }
            return tv;
        }
    }

    /**
     * Records a group's single choice in pendingTags with everything restoreSelections and
     * removeTag later need: position, group index, ids and display text.
     */
    class TagClickListener implements OnTagClickListener<TypeTagBean> {
        private TypeResultBean typeResult;
        private String categoryName;
        private int groupIndex;

        public TagClickListener(TypeResultBean typeResultBean, int groupIndex, String categoryName) {
            typeResult = typeResultBean;
            this.groupIndex = groupIndex;
            this.categoryName = categoryName;
        }

        @Override
        public boolean onTagClick(View view, int row, int col, boolean isSelected, TypeTagBean item,
                                  WDFlowLayout flowLayout) {
            // Logs the click with the group name and tag name before the selection state changes.
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050695, null, null,
                    categoryName, item.typeTagName);
            if (isSelected) {
                TagTypes typeTags = new TagTypes();
                typeTags.row = row;
                typeTags.col = col;
                RequestTag requestTag = new RequestTag();
                requestTag.parentId = typeResult.id;
                requestTag.tagId = item.typeTagId;
                typeTags.requestTag = requestTag;
                // 显示文案
                typeTags.wenan = item.typeTagName;
                // 所在的layout index
                typeTags.layoutIndex = groupIndex;
                // Replaces any earlier pick in this group, keeping one entry per group.
                pendingTags.put(typeResult.id, typeTags);
            } else if (pendingTags.containsKey(typeResult.id)) {
                pendingTags.remove(typeResult.id);
            }
            return false;
        }

    }
}
