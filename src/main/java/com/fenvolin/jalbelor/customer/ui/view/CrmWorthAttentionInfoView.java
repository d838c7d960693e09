/*
 * Shows customers in a grid of four per row, with at most two rows. Each cell has an avatar, a
 * nickname and an optional member icon. setViewData rebuilds the grid only when the list changes,
 * and adds a show-all button when there are more than eight customers. Taps on a customer pass its
 * buyerId, and taps on the button call onShowAllClick, both through the same
 * AttentionClickCallback.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerInfo;
import com.fenvolin.jalbelor.customer.ui.callback.AttentionClickCallback;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

public class CrmWorthAttentionInfoView extends LinearLayout {
    /**
     * Top padding in pixels added to every row, read from crm_size_25.
     */
    private int rowTopPadding;
    /**
     * Kept by reference and compared with ArrayList.equals, so passing the same instance again
     * returns early even if its contents changed.
     */
    private ArrayList<CustomerInfo> customers;
    private AttentionClickCallback attenClickListener;

    public void setOnAttenClickListener(AttentionClickCallback attenClickListener) {
        this.attenClickListener = attenClickListener;
    }

    public CrmWorthAttentionInfoView(Context context) {
        this(context, null);
    }

    public CrmWorthAttentionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrmWorthAttentionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        rowTopPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.crm_size_25);
    }

    //重置数据
    public void setViewData(ArrayList<CustomerInfo> list) {

        if (customers != null && customers.equals(list)) {
            return;
        }
        //暂存数据
        customers = list;
        // Children are removed before the empty check, so a null or empty list leaves the view
        // blank.
        removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int column = 4;
        int dataSize = list.size();
        int tempRow = dataSize / column;
        // Rows round up and are capped at maxCount / column = 2. With 10 customers that is 2 full
        // rows plus 1, capped to 2, so 8 customers are shown; with 5 customers it is 2 rows.
        int row = dataSize % column > 0 ? tempRow + 1 : tempRow;
        int maxCount = 8;
        row = Math.min(row, maxCount / column);

        // One shared LayoutParams gives every cell width 0 and weight 1, so the four cells in a
        // row share its width equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;

        for (int i = 0; i < row; i++) {
            LinearLayout lineLayout = new LinearLayout(getContext());
            lineLayout.setOrientation(HORIZONTAL);
            lineLayout.setPadding(0, rowTopPadding, 0, 0);

            for (int j = 0; j < column; j++) {
                // Every cell is inflated, even past the end of the list. With 5 customers the
                // second row has one filled cell and three cells with no data and no click
                // listener, which keeps the filled cell at a quarter of the width.
                View itemView = inflater.inflate(R.layout.crm_worth_attention_customer_info_item, null);
                lineLayout.addView(itemView, params);

                int last = i * column + j;
                if (last < dataSize) {
                    final CustomerInfo data = list.get(last);
                    TextView nickname = itemView.findViewById(R.id.crm_worth_attention_nickname);
                    ImageView img = itemView.findViewById(R.id.crm_worth_attention_img);
                    ImageView crmWorthAttentionVipIcon = itemView.findViewById(R.id.crm_worth_attention_vip_icon);
                    CustomerUtils.loadImage(img, data.customerImg, getContext());
                    if (!TextUtils.isEmpty(data.memberIcon)) {
                        CustomerUtils.loadImage(crmWorthAttentionVipIcon, data.memberIcon, getContext());
                        crmWorthAttentionVipIcon.setVisibility(View.VISIBLE);
                    } else {
                        crmWorthAttentionVipIcon.setVisibility(View.GONE);
                    }
                    nickname.setText(data.customerName);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (attenClickListener != null) {
                                attenClickListener.onCustomerClick(data.buyerId);
                            }
                        }
                    });
                }
            }
            addView(lineLayout);
        }

        // The button appears only when some customers did not fit, that is, more than 8. Otherwise
        // 50 pixels of bottom padding end the view.
        if (dataSize > maxCount) {
            addShowAllButton();
        } else {
            setPadding(0, 0, 0, 50);
        }
    }

    private void addShowAllButton() {
        TextView btn = new TextView(getContext());
        btn.setText(R.string.crm_worth_attention_all);
        btn.setTextColor(Color.parseColor("#4384D8"));

        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // These margins and the drawable padding are raw pixel values, not scaled by screen
        // density.
        btnParams.setMargins(0, 45, 0, 30);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.crm_arrow_right_blue_img), null);
        btn.setCompoundDrawablePadding(20);
        addView(btn, btnParams);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attenClickListener != null) {
                    attenClickListener.onShowAllClick();
                }
            }
        });
    }
}
