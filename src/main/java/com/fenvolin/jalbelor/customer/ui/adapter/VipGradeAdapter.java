/*
 * Lays out a buyer's member levels as a RecyclerView list with one row kind per item type.
 * HolderFactory maps each item's itemType to a holder class, and any unlisted type falls back to
 * the section-title holder. Every holder fills its text views through setText, which hides empty
 * ones. The normal rows compare each item's level with the value given to setCurrentLevel.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.VipGradeLocalItem;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;

/**
 * The rows of a buyer's member levels: section titles, the normal levels (the buyer's current one
 * marked), the blacklist row, the super member and the paid levels.
 */
public class VipGradeAdapter extends AbsAdapter<VipGradeLocalItem> {

    /**
     * This is 0 until setCurrentLevel is called. The adapter does not redraw on a change, so a new
     * level shows only when rows are bound again.
     */
    private int currentLevel;

    public VipGradeAdapter(Context context, ViewHolderCreator<VipGradeLocalItem> creator) {
        super(context, creator);
    }

    /** The buyer's level, whose normal row shows as selected. */
    public void setCurrentLevel(int level) {
        currentLevel = level;
    }

    public static class HolderFactory implements ViewHolderCreator<VipGradeLocalItem> {

        @Override
        public int getItemViewType(int position, VipGradeLocalItem item) {
            // The item's own type decides its row kind, so the order of the data list sets the
            // order of the sections.
            return item.itemType;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends VipGradeLocalItem>> getItemViewHolder(int viewType) {
            switch (viewType) {
                case VipGradeLocalItem.NORMAL_VIP_LIST:
                    return NormalHolder.class;
                case VipGradeLocalItem.BLACK_AREA:
                    return BlackHolder.class;
                case VipGradeLocalItem.PAY_VIP_LIST:
                    return PayHolder.class;
                case VipGradeLocalItem.SUPER_VIP_LIST:
                    return SuperHolder.class;
                default:
                    return CategoryHolder.class;
            }
        }
    }

    /**
     * A null or empty text hides the view (GONE) so the row closes up around it; any other text
     * shows it. The id must exist in the row's layout, or findViewById returns null and setText
     * throws.
     */
    private static void setText(View row, int id, String text) {
        TextView view = row.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    static class CategoryHolder extends ItemViewHolder<VipGradeLocalItem> {
        CategoryHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_vip_grade_category_layout);
        }

        @Override
        protected void onBindViewHolder(int position, VipGradeLocalItem item) {
            setText(itemView, R.id.crm_vip_grade_category_title, item.name);
        }
    }

    /**
     * Unlike the other holders, this one is not static, because binding reads the enclosing
     * adapter's currentLevel.
     */
    class NormalHolder extends ItemViewHolder<VipGradeLocalItem> {
        NormalHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_item_vip_grade_list);
        }

        @Override
        protected void onBindViewHolder(int position, VipGradeLocalItem item) {
            setText(itemView, R.id.crm_vip_normal_grade_item_title, item.name);
            setText(itemView, R.id.crm_vip_normal_grade_item_desc_condition, item.codition_text);
            setText(itemView, R.id.crm_vip_normal_grade_item_desc_right, item.equity_range_text);
            // INVISIBLE rather than GONE keeps the mark's space so rows line up; with currentLevel
            // 2, only the row whose level is 2 shows the mark.
            itemView.findViewById(R.id.crm_vip_normal_grade_item_select_status)
                    .setVisibility(item.level == currentLevel ? View.VISIBLE : View.INVISIBLE);
        }
    }

    static class BlackHolder extends ItemViewHolder<VipGradeLocalItem> {
        BlackHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_item_vip_grade_blacklist);
        }

        @Override
        protected void onBindViewHolder(int position, VipGradeLocalItem item) {
            setText(itemView, R.id.crm_vip_grade_item_black_title, item.name);
            // A blackStatus of true picks the ..._set_close string and false picks the
            // ..._set_open one.
            setText(itemView, R.id.crm_vip_grade_item_black_set, getContext().getString(item.blackStatus
                    ? R.string.crm_vip_gradle_detail_blacklist_set_close : R.string.crm_vip_gradle_detail_blacklist_set_open));
        }
    }

    static class PayHolder extends ItemViewHolder<VipGradeLocalItem> {
        PayHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_vip_pay_grade_item_layout);
        }

        @Override
        protected void onBindViewHolder(int position, VipGradeLocalItem item) {
            setText(itemView, R.id.crm_vip_pay_grade_item_title, item.name);
            // Each text here hides when it is empty; for example, a level with no validity date
            // shows no date line.
            setText(itemView, R.id.crm_vip_pay_grade_item_date, item.valid_date_text);
            setText(itemView, R.id.crm_vip_pay_grade_item_desc_left, item.price_text);
            setText(itemView, R.id.crm_vip__pay_grade_item_desc_right, item.discount_range_text);
        }
    }

    static class SuperHolder extends ItemViewHolder<VipGradeLocalItem> {
        SuperHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_vip_super_item_layout);
        }

        @Override
        protected void onBindViewHolder(int position, VipGradeLocalItem item) {
            setText(itemView, R.id.crm_vip_super_item_title, item.name);
            // The prompt lines are joined with newlines and trimmed, so "a" and "b " show as
            // "a\nb". A null or empty list leaves no text and hides the view.
            setText(itemView, R.id.crm_vip_super_item_prompt,
                    item.promptText == null ? null : TextUtils.join("\n", item.promptText).trim());
        }
    }
}
