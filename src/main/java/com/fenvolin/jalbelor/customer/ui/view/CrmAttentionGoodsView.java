/*
 * Builds a vertical, horizontally centred list of attention goods. setData first clears all
 * children, then adds a header row through addHeader. It then inflates one row for each of at most
 * the first two items and wires each row's price button to the AttentionGoodsListener. The header
 * has a single-line title and an icon to its right, and it adds a right-aligned 'more' link only
 * when the list has more than two items. When that link is present the title's maximum width drops
 * from 80% to 60% of the screen width. Every click handler reads the listener field at click time,
 * so the listener can be set before or after setData.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmAttentionItem;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

public class CrmAttentionGoodsView extends LinearLayout{

    /**
     * Last list that was rendered, or null after a null or empty list; setData compares the next
     * list against it to skip a rebuild.
     */
    private ArrayList<CrmAttentionItem> items = null;
    /**
     * Fixed ids for the header title, more link and icon; the icon's RIGHT_OF rule points at
     * titleViewId, so that id must stay unique inside the header layout.
     */
    int titleViewId = 1000;
    int moreViewId = 1001;
    int arrowViewId = 1002;
    /**
     * Screen width in pixels, read once in the constructor and used only to cap the header title
     * width.
     */
    private int screenWidth;
    /**
     * May stay null, in which case goods, more and icon clicks are simply ignored.
     */
    private AttentionGoodsListener attentionListener;

    public void setAttentionGoodsClickListener(AttentionGoodsListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * One callback for each tappable part: a goods row's price button, the header's more link and
     * the header icon.
     */
    public interface AttentionGoodsListener{
        void onGoodsClick(CrmAttentionItem crmAttentionItem);
        void onMoreClick();
        void onArrowClick();
    }
    /**
     * The other two constructors delegate here, so orientation, gravity and screen width are set
     * for every instance.
     */
    public CrmAttentionGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        screenWidth = WDDeviceUtils.getScreenWidth(getContext());
    }

    public CrmAttentionGoodsView(Context context) {
        this(context,null);
    }

    public CrmAttentionGoodsView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public void setData(final ArrayList<CrmAttentionItem> items){
        // Skips the rebuild when the new list equals the last rendered one element by element, as
        // ArrayList.equals compares them in order.
        if (this.items != null && this.items.equals(items)){
            return;
        }
        // Clearing happens before the empty check, so a null or empty list leaves the view with no
        // children at all, not even the header.
        this.removeAllViews();
        if (items == null || items.isEmpty()){
            this.items = null;
            return;
        }
        int size = items.size();
        // The header is added first so it sits above the rows; it gets the full size so it can
        // decide whether to add the more link.
        addHeader(size);
        // With 5 items loopCount is 2 and the header shows the more link; with 1 item a single row
        // is added and no link.
        int loopCount = Math.min(size,2);//最多2项
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A single LayoutParams instance is shared by every row, giving each row the same top
        // margin.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.crm_size_15);
        for (int i=0;i<loopCount;i++){
            final CrmAttentionItem item = items.get(i);
            // Inflated without a parent, so the params passed to addView below decide the row's
            // size and margin.
            View view = inflater.inflate(R.layout.crm_attention_goods_item,null);
            //icon
            CustomerUtils.loadImage((ImageView) view.findViewById(R.id.crm_attention_goods_logo),item.itemImg,getContext());
            //desc
            TextView desc = (TextView) view.findViewById(R.id.crm_attention_goods_desc);
            // Without a prefix only the suffix is shown, with no coloured span.
            if (TextUtils.isEmpty(item.preAttentionNumStr)){
                desc.setText(item.suffixAttentionNum);
            }else {
                // The span covers only the prefix characters: prefix "35" and suffix " watching"
                // give "35 watching", with the colour on indices 0 to 2.
                int preColorLenght = item.preAttentionNumStr.length();
                SpannableString preSpannableString = new SpannableString(item.preAttentionNumStr+item.suffixAttentionNum);
                preSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C60A1E")), 0, preColorLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                desc.setText(preSpannableString);
            }
            //设价按钮
            TextView setPriceBtn;
            if(item.isSetPrice == 0){//is_set_price:0未设置，1之前设置过
                // Items never priced use the main option button, restyled with the suggest
                // background and white text, and the complete button is hidden.
                setPriceBtn = (TextView) view.findViewById(R.id.crm_attention_goods_option_btn);
                setPriceBtn.setBackgroundResource(R.drawable.crm_worth_att_suggest_btn_bg);
                setPriceBtn.setTextColor(getResources().getColor(R.color.crm_color_FFFFFF));
                view.findViewById(R.id.crm_attention_goods_option_btn_complete).setVisibility(View.GONE);
            }else {
                // Previously priced items use the complete button and hide the main one; both
                // variants share the text and click handling below.
                setPriceBtn = (TextView) view.findViewById(R.id.crm_attention_goods_option_btn_complete);
                setPriceBtn.setVisibility(View.VISIBLE);
                view.findViewById(R.id.crm_attention_goods_option_btn).setVisibility(View.GONE);
            }
            // An empty button text from the item falls back to the default string resource.
            if (TextUtils.isEmpty(item.buttonStr)){
                setPriceBtn.setText(R.string.crm_potential_set_new_customer_price);
            }else {
                setPriceBtn.setText(item.buttonStr);
            }
            // The item is captured as a final local, so each row's button reports its own item.
            setPriceBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attentionListener != null){
                        attentionListener.onGoodsClick(item);
                    }
                }
            });
            addView(view,params);
        }
        // Stored only after a full build, so an equal list passed next time is skipped.
        this.items = items;
    }

    /**
     * 添加头部
     */
    private void addHeader(int size) {
        //头部
        RelativeLayout headerLayout = new RelativeLayout(getContext());
        // The header RelativeLayout holds the title at the left, the icon just right of the title
        // and, when size is above 2, the more link at the right edge; it spans the full width and
        // wraps to its tallest child.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        addView(headerLayout,params);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        TextView title = new TextView(getContext());
        // More than two items means the more link will be added, so the title gets 60% of the
        // screen width instead of 80%; on a 1080 px screen that is 648 px versus 864 px.
        if (size>2){
            title.setMaxWidth((int)(screenWidth*0.6));
        }else {
            title.setMaxWidth((int)(screenWidth*0.8));
        }
        title.setText(R.string.crm_potential_attention_good);
        // The size is given in px from a pixel dimension, so the resource value is applied without
        // further scaling.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.crm_size_16));
        title.setTextColor(Color.parseColor("#222222"));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // The id is needed so the icon below can be placed to the right of the title.
        title.setId(titleViewId);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(title,param);

        ImageView arrow = new ImageView(getContext());
        arrow.setId(arrowViewId);
        arrow.setImageResource(R.drawable.crm_customers_total_num_icon);
        int dimValue = getResources().getDimensionPixelOffset(R.dimen.crm_size_5);
        // Horizontal padding only, which widens the icon's tap area sideways.
        arrow.setPadding(dimValue,0,dimValue,0);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attentionListener != null){
                    attentionListener.onArrowClick();
                }
            }
        });
        // A fresh params object is needed for each child; reusing the title's params would carry
        // over ALIGN_PARENT_LEFT.
        param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.RIGHT_OF,titleViewId);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(arrow,param);

        TextView more = null;
        // The more link exists only when some items have no row of their own.
        if (size>2){
            more = new TextView(getContext());
            more.setText(R.string.crm_worth_attention_more);
            more.setTextColor(Color.parseColor("#737373"));
            more.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.crm_size_12));
            more.setId(moreViewId);
            more.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.crm_arrow_right),null);
            // This drawable padding is 5 raw pixels, not a dimension resource.
            more .setCompoundDrawablePadding(5);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attentionListener != null){
                        attentionListener.onMoreClick();
                    }
                }
            });
            param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            headerLayout.addView(more,param);
        }
    }
}
