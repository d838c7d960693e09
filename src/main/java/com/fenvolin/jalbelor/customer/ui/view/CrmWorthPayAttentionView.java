/*
 * Shows a vertical card of attention items: a header row with a title and a "more" link, then a
 * divider, then at most the first two items from the list. Each item has avatars, a description,
 * an optional red dot and an optional recommended-action prompt. setAttentions rebuilds every
 * child each time a different list arrives, sending one statistics log per shown item. Clicks on
 * the header link, an item body or a prompt button go to the callback set through
 * setOnAttenClickListener. Each handler reads that field at click time, so the callback may be set
 * before or after the rows are built.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lib.design.widget.Divider;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmWorthAttention;
import com.fenvolin.jalbelor.customer.ui.callback.AttentionActionCallback;

import java.util.ArrayList;

public class CrmWorthPayAttentionView extends LinearLayout {

    /**
     * Read at click time by every handler, so it can be set or replaced after the rows exist; when
     * null, clicks only change the view, and the red dot still hides.
     */
    private AttentionActionCallback listener;
    private RelativeLayout headerLayout;
    /**
     * Last list passed to setAttentions, kept only so an equal list can skip the rebuild.
     */
    private ArrayList<CrmWorthAttention> attentions;

    public void setOnAttenClickListener(AttentionActionCallback listener){
        this.listener = listener;
    }

    public CrmWorthPayAttentionView(Context context) {
        this(context, null);
    }

    public CrmWorthPayAttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrmWorthPayAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Rebuilds the whole view from the list: removes all children, then adds the header, the
     * divider and up to two rows. For a list of five items num is 2, so only indexes 0 and 1 are
     * shown and logged; for one item only index 0 is. type must be non-null whenever the list is
     * non-empty, since equals is called on it for every row.
     */
    public void setAttentions(final ArrayList<CrmWorthAttention> attentions, String type) {
        // An equal list (ArrayList.equals, so element by element) keeps the current rows and sends
        // no logs. A null or empty list still clears the view and is stored.
        if (this.attentions != null && this.attentions.equals(attentions)) {
            return;
        }
        this.attentions = attentions;
        this.removeAllViews();
        if (attentions == null || attentions.isEmpty())
            return;
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final Resources res = context.getResources();
        // The header and divider go in first so they sit above the rows; an empty list shows
        // nothing at all, not even the header.
        addHeader();
        // at most two items are shown
        int num = attentions.size() < 2 ? attentions.size() : 2;
        // One LayoutParams instance is shared by all rows, giving each the same left, right and
        // top margin from crm_size_10.
        final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int margin10 = res.getDimensionPixelOffset(R.dimen.crm_size_10);
        params.leftMargin = margin10;
        params.rightMargin = margin10;
        params.topMargin = margin10;
        for (int i = 0; i < num; i++) {
            final CrmWorthAttention attention = attentions.get(i);
            View item = inflater.inflate(R.layout.crm_pay_attention_in_crm_list_item, null);
            addAttentionItem(item, attentions.get(i), params);

            // The event id depends only on whether type equals "15", and the case id is passed
            // twice.
            if (type.equals("15")) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050732, attention.caseId, null, attention.caseId);
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050742, attention.caseId, null, attention.caseId);
            }
        }
    }

    /**
     * Fills one inflated row from the model and appends it to this layout with the given params;
     * the row's click handlers capture this attention.
     */
    private void addAttentionItem(View item, final CrmWorthAttention attention, LinearLayout.LayoutParams params) {
        TextView descTxt = (TextView) item.findViewById(R.id.crm_pay_attention_item_title);
        final View redPointTxt = item.findViewById(R.id.crm_crm_pay_attention_red_point);

        // Only a redPoint of exactly 1 shows the dot; any other value hides it.
        if (attention.redPoint == 1) {
            redPointTxt.setVisibility(VISIBLE);
        } else {
            redPointTxt.setVisibility(GONE);
        }


        MainTipAvatarView avatar = (MainTipAvatarView) item.findViewById(R.id.crm_pay_attention_avatar);
        avatar.setAvatars(attention.imgs, 3);
        descTxt.setText(attention.desc);
        item.findViewById(R.id.crm_pay_attention_item_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot hides before the listener check, so it disappears even with no callback;
                // it shows again only when a rebuild gets data with redPoint 1.
                redPointTxt.setVisibility(GONE);
                if (listener != null) {
                    listener.onAttentionClick(attention);
                }
            }
        });
        View promptContainer = item.findViewById(R.id.crm_pay_attention_prompt_container);
        View promptDivider = item.findViewById(R.id.crm_pay_attention_prompt_divider);
        // The prompt area and its divider are shown or hidden together, and only a non-null
        // recommended action shows them; the button then reports the same attention through
        // onRecommendActionClick.
        if (attention.recommendAction != null) {
            promptContainer.setVisibility(VISIBLE);
            promptDivider.setVisibility(VISIBLE);
            TextView textView = (TextView) item.findViewById(R.id.crm_pay_attention_prompt_desc);
            textView.setText(attention.recommendAction.title);
            TextView rightButton = (TextView) item.findViewById(R.id.crm_pay_attention_prompt_button);
            rightButton.setText(attention.recommendAction.buttonWenan);
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRecommendActionClick(attention);
                    }
                }
            });
        } else {
            promptDivider.setVisibility(GONE);
            promptContainer.setVisibility(GONE);
        }
        addView(item, params);
    }

    /**
     * Inflates the header without a parent, adds it, then adds a Divider below it. It runs only
     * right after removeAllViews in a non-empty rebuild, so headerLayout refers to the header of
     * the latest non-empty list.
     */
    private void addHeader() {
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        headerLayout = (RelativeLayout) inflater.inflate(R.layout.crm_pay_attention_view_layout, null);
        addView(headerLayout);

        TextView titleTxt = (TextView) headerLayout.findViewById(R.id.crm_pay_attention_title);
        titleTxt.setText(R.string.crm_worth_attention_view_title);


        View moreTxt = headerLayout.findViewById(R.id.crm_pay_attention_more);
        moreTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
        addView(new Divider(context));
    }
}
