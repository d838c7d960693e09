/*
 * Shows a full-screen filter popup that setData fills with one row of selectable tags per group of
 * a CrmDynamicType. Tag taps go into pendingTags, keyed by group id, so each group holds at most
 * one pending pick. The select button copies these picks into selectedTags and hands them to the
 * listener, while reset and hide drop the pending picks. Opening and closing slide the content
 * view vertically, and dismiss runs only after the closing slide ends.
 */
package com.fenvolin.jalbelor.customer.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmDynamicType;
import com.fenvolin.jalbelor.customer.model.TagTypes;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态选择要显示的view
 */

public class DynamicSelectPopup extends BasePopup implements View.OnClickListener {


    /**
     * Holds one inflated row per group, in the same order as tagLayouts.
     */
    private LinearLayout containerLayout;
    private CrmDynamicType dynamicType;
    /**
     * An index in this list equals TagTypes.layoutIndex, which removeTag and clearSelection use to
     * find the row of a tag.
     */
    private ArrayList<TagGroupLayout> tagLayouts = new ArrayList<>();
    private View popupView;
    private Context context;
    private int padding;
    private View contentView;
    private View selectButton;

    //已经选中了的tags
    private HashMap<String, TagTypes> selectedTags;
    /**
     * Holds unconfirmed picks made since the popup opened, keyed like selectedTags by group id
     * (requestTag.parentId); a second pick in the same group replaces the first.
     */
    private HashMap<String, TagTypes> pendingTags;
    private SelectListener listener;

    public DynamicSelectPopup(Context context) {
        this.context = context;
        selectedTags = new HashMap<>();
        pendingTags = new HashMap<>();
        initViews();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        padding = context.getResources().getDimensionPixelOffset(R.dimen.crm_size_15);
        popupView = LayoutInflater.from(context).inflate(R.layout.crm_dynamic_select_layout, null);
        // A tap on the root that no child consumes closes the popup in the same way as the buttons
        // do, dropping pending picks.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        final ScrollView scrollView = ((ScrollView) popupView.findViewById(R.id.crm_dynamic_select_scrollview));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();//获取屏幕高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // The scroll area takes 60% of the screen height; a 1920 px display gives (int)(1920 *
        // 0.6) = 1152 px.
        layoutParams.height = (int) (height * 0.6D);
        scrollView.setLayoutParams(layoutParams);
        containerLayout = ((LinearLayout) scrollView.findViewById(R.id.crm_dynamic_select_container));
        contentView = popupView.findViewById(R.id.crm_dynamic_select_content);
        popupView.findViewById(R.id.crm_dynamic_reset).setOnClickListener(this);
        selectButton = popupView.findViewById(R.id.crm_dynamic_select);
        selectButton.setOnClickListener(this);
        setContentView(popupView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.crm_dynamic_popupwindow_style);
        // Outside touches do not close the popup; the root click listener above handles taps on
        // the dimmed area instead.
        setOutsideTouchable(false);
        setFocusable(true);
    }

    /**
     * Requires a non-null type. When it equals the last type shown, the rows are kept: each layout
     * is cleared, and the confirmed tags are copied back into pendingTags and selected again, so
     * reopening shows the last confirmed choice. Otherwise all rows are rebuilt from the type.
     */
    public void setData(CrmDynamicType dynamicType) {
        if (this.dynamicType != null && dynamicType.equals(this.dynamicType)) {
            for (int i = 0; i < tagLayouts.size(); i++) {
                TagGroupLayout layout = tagLayouts.get(i);
                layout.reset();
                // pendingTags is refilled from selectedTags on every pass, and each pass selects
                // again only the tags whose layoutIndex equals i.
                if (selectedTags != null && !selectedTags.isEmpty()) {
                    if (pendingTags == null) {
                        pendingTags = new HashMap<>();
                    } else {
                        pendingTags.clear();
                    }
                    pendingTags.putAll(selectedTags);
                    removeInvalidPendingTags(layout.getAdapter(), i);
                } else if (pendingTags != null) {
                    pendingTags.clear();
                }
            }
            return;
        }
        this.dynamicType = dynamicType;
        // Old rows and layouts are discarded, so layoutIndex values already in selectedTags now
        // point at the new rows by position.
        containerLayout.removeAllViews();
        tagLayouts.clear();
        ArrayList<CrmDynamicType.TypeResultBean> typeResultList = dynamicType.typeResultBeans;
        int length = typeResultList.size();
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < length; i++) {
            // The adapter receives a list whose single element is this group's whole tag list.
            List tagTypes = new ArrayList<>();
            CrmDynamicType.TypeResultBean bean = typeResultList.get(i);
            ArrayList<CrmDynamicType.TypeTagBean> typeTags = bean.typeTagBeans;
            View row = inflater.inflate(R.layout.crm_dynamic_select_taggroup, null);
            row.setPadding(padding, 0, 0, 0);
            final TextView title = (TextView) row.findViewById(R.id.crm_dynamic_select_category_name);
            title.setText(bean.tagName);
            TypeTagAdapter typeAdapter = new TypeTagAdapter();
            tagTypes.add(typeTags);
            typeAdapter.setData(tagTypes);
            TagGroupLayout tgtype = (TagGroupLayout) row.findViewById(R.id.crm_dynamic_customer_type);
            tgtype.setAdapter(typeAdapter);
            // Each row gets its own listener holding the group bean and index i, which become the
            // parentId and layoutIndex of any pick recorded in that row.
            tgtype.setOnTagClickListener(new TagClickListener(bean, i, bean.tagName));
            tagLayouts.add(tgtype);
            containerLayout.addView(row, layoutParams);
        }
    }

    /**
     * Removes no entries. For each pending tag with this layoutIndex, it fetches the bean at the
     * stored row and col and selects it when its typeTagId still equals the stored tagId; e.g. a
     * tag with layoutIndex 1 at (0, 2) is skipped for layout 0 and selected in layout 1 only if
     * the matching bean sits there.
     */
    private void removeInvalidPendingTags(TagFlowAdapter<CrmDynamicType.TypeTagBean> adapter, int layoutIndex) {
        if (pendingTags != null && !pendingTags.isEmpty()) {
            for (Map.Entry<String, TagTypes> entry : pendingTags.entrySet()) {
                TagTypes tagTypes = entry.getValue();
                if (tagTypes == null) {
                    continue;
                }
                if (layoutIndex != tagTypes.layoutIndex) {
                    continue;
                }
                if (layoutIndex >= tagLayouts.size()) {
                    continue;
                }

                CrmDynamicType.TypeTagBean bean = adapter.getBean(tagTypes.row, tagTypes.col);
                if (bean == null) {
                    continue;
                }
                if (tagTypes.requestTag.tagId.equals(bean.typeTagId)) {
                    if (!adapter.isSelected(tagTypes.row, tagTypes.col)) {
                        adapter.select(tagTypes.row, tagTypes.col);
                    }
                }
            }
        }
    }

    private void removePendingTag(String key) {
        if (pendingTags == null) {
            return;
        }
        if (pendingTags.containsKey(key)) {
            pendingTags.remove(key);
        }
    }

    /**
     * Drops the group's pick from both maps by requestTag.parentId, then deselects it in its row;
     * tag.layoutIndex must be a valid index into tagLayouts, or get throws. The listener is not
     * notified.
     */
    public void removeTag(TagTypes tag) {
        removePendingTag(tag.requestTag.parentId);
        if (selectedTags.containsKey(tag.requestTag.parentId)) {
            selectedTags.remove(tag.requestTag.parentId);
        }
        TagGroupLayout layout = tagLayouts.get(tag.layoutIndex);
        if (layout != null) {
            layout.deselect(tag.row, tag.col);
        }
    }

    /**
     * Deselects every confirmed tag in its row, skipping tags whose layoutIndex has no row, then
     * empties selectedTags; pendingTags and the listener are left untouched.
     */
    public void clearSelection() {
        if (selectedTags == null || selectedTags.isEmpty()) {
            return;
        }
        for (Map.Entry<String, TagTypes> entry : selectedTags.entrySet()) {
            TagTypes tag = entry.getValue();
            if (tag == null) {
                continue;
            }
            int layoutIndex = tag.layoutIndex;
            int size = (tagLayouts == null) ? 0 : tagLayouts.size();
            if (layoutIndex < size) {
                TagGroupLayout group = tagLayouts.get(layoutIndex);
                if (group != null) {
                    group.deselect(tag.row, tag.col);
                }
            }
        }
        selectedTags.clear();
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor, 0, 0);
            animateSlide(true, popupView, contentView, null);
        } else {
            hide();
        }
    }

    public void hide() {
        // Pending picks are dropped before the animation starts; the row highlights stay until the
        // next setData or reset.
        pendingTags.clear();
        // dismiss waits for the slide-out to finish, so isShowing stays true for the 500 ms
        // animation, and a toggle in that window starts another hide.
        animateSlide(false, popupView, contentView, new DismissCallback() {
            @Override
            public void onDismissed() {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset clears the row highlights and pending picks and calls onCleared, but selectedTags
        // keeps its entries until the select button replaces them.
        if (id == R.id.crm_dynamic_reset) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050697, null, null, new String[0]);
            for (TagGroupLayout layout : tagLayouts) {
                layout.reset();
            }
            pendingTags.clear();
            if (listener != null) {
                listener.onCleared();
            }
        } else if (id == R.id.crm_dynamic_select) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050698, null, null, new String[0]);
            // Replaces the confirmed selection with the pending picks. The listener receives the
            // selectedTags map itself, which later calls such as removeTag or the next confirm
            // change in place.
            selectedTags.clear();
            selectedTags.putAll(pendingTags);
            if (listener != null) {
                listener.onSelected(selectedTags);
            }
            hide();
        }
    }

    public boolean isSelectionEmpty() {
        if (selectedTags == null || selectedTags.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null only when selectedTags is null; otherwise it returns one RequestTag per
     * non-null entry, in HashMap iteration order, which is unspecified.
     */
    public ArrayList<TagTypes.RequestTag> getSelectedRequestTags() {
        ArrayList<TagTypes.RequestTag> selectedList = new ArrayList<>();
        if (selectedTags == null) {
            return null;
        }
        for (Map.Entry<String, TagTypes> entry : selectedTags.entrySet()) {
            TagTypes tag = entry.getValue();
            if (tag != null) {
                selectedList.add(tag.requestTag);
            }
        }
        return selectedList;
    }

    /**
     * Slides anchor vertically over 500 ms by its measured height, then runs callback if one is
     * given. With a height of 800, showing animates y from -800 to 0 and hiding animates it from 0
     * to -800.
     */
    public void animateSlide(final boolean show, View parent, final View anchor, final DismissCallback callback) {
        final int offset = CustomerUtils.measureViewHeight(anchor);

        int start = (show ? -offset : 0);
        int end = (!show ? -offset : 0);

        ValueAnimator yAnim = ValueAnimator.ofFloat(start, end);
        yAnim.setDuration(500);
        yAnim.setRepeatCount(0);
        yAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                anchor.setY(value);
            }
        });
        yAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onDismissed();
                }
            }

        });
        yAnim.start();
    }

    /**
     * Builds one text view per tag; tags the adapter reports as selected get white text and the
     * selected background, and the others get another text colour and the plain background.
     */
    class TypeTagAdapter extends TagFlowAdapter<CrmDynamicType.TypeTagBean> {

        @Override
        public View getView(WDFlowLayout parent, int p, int c, CrmDynamicType.TypeTagBean item) {
            TextView title = (TextView) LayoutInflater.from(context).inflate(R.layout.crm_dynamic_type_item, null);
            title.setText(item.typeTagName);
            if (this.isSelected(p, c)) {
                title.setTextColor(Color.parseColor("#FFFFFF"));
                title.setBackgroundResource(R.drawable.crm_dynamic_type_item_bg_select);
            } else {
                title.setTextColor(Color.parseColor("#404040"));
                title.setBackgroundResource(R.drawable.crm_dynamic_type_item_bg);
            }
            return title;
        }


    }

    class TagClickListener implements TagGroupLayout.OnTagClickListener<CrmDynamicType.TypeTagBean> {
        private CrmDynamicType.TypeResultBean resultBean;
        private int layoutIndex;
        private String tagName;

        public TagClickListener(CrmDynamicType.TypeResultBean resultBean, int index, String tagName) {
            this.resultBean = resultBean;
            this.layoutIndex = index;
            this.tagName = tagName;
        }

        @Override
        public boolean onTagClick(View view, int position, int groupPosition, boolean isSelect, CrmDynamicType.TypeTagBean bean, WDFlowLayout flowLayout) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050695, null, null,
                    new String[]{this.tagName, bean.typeTagName});
            // A selection builds a TagTypes from the tapped position and group and stores it under
            // the group id, replacing any earlier pick from that group; a deselection removes the
            // group's pending entry.
            if (isSelect) {
                TagTypes selected = new TagTypes();
                selected.row = position;
                selected.col = groupPosition;
                selected.requestTag = new TagTypes.RequestTag();
                selected.requestTag.parentId = resultBean.id;
                selected.requestTag.tagId = bean.typeTagId;
                selected.wenan = bean.typeTagName;
                selected.layoutIndex = layoutIndex;
                pendingTags.put(resultBean.id, selected);
            } else {
                if (pendingTags.containsKey(resultBean.id)) {
                    pendingTags.remove(resultBean.id);
                }
            }
            return false;
        }
    }

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * onSelected gets the live selectedTags map after a confirm; onCleared fires on reset.
     */
    public interface SelectListener {
        void onSelected(HashMap<String, TagTypes> selectedTags);

        void onCleared();
    }
}
