/*
 * Fills a recycler list of Customer rows with one layout whose view type is fixed when the creator
 * is built. The constructor parses the type from a string, and every requested type maps back to
 * BaseCustomerHolder. That holder finds its four views once, when the item view is created. On
 * each bind it sets the avatar, the name, the recommend reason and the date, and hides the reason
 * and date rows when their text is empty.
 */
package com.fenvolin.jalbelor.customer.ui.holder;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.Customer;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class CommonListHolderCreator implements ViewHolderCreator<Customer> {
    /**
     * Stays -1 when the constructor's string is not an integer; whatever value it ends up with is
     * returned for every row.
     */
    private int viewType = -1;

    @Override
    public int getItemViewType(int position, Customer itemData) {
        // The item is already a Customer, so the cast changes nothing; the work is done by
        // resolveViewType.
        return resolveViewType(position, (Customer) itemData);
    }

    public CommonListHolderCreator(String type) {
        // Any parse failure (null, "abc", "12a") is caught and leaves -1; for example "3" gives
        // type 3.
        try {
            viewType = Integer.parseInt(type);
        }catch (Exception e){
            viewType = -1;
        }
    }

    public int resolveViewType(int position, Customer itemData) {
        // Position and item are ignored, so every row from one creator reports the same type.
        return viewType;
    }

    @Override
    public Class<? extends ItemViewHolder<Customer>> getItemViewHolder(int viewType) {
        // The same holder class is returned for any viewType, including -1.
        return BaseCustomerHolder.class;
    }

    static private void loadImage(ImageView imageView, String url, Context context) {
        // A null or empty url sets the default drawable directly and skips the image service.
        // Otherwise the service loads the url decoded as RGB_565 and shows the same default
        // drawable as a placeholder until the image arrives.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.crm_default_img);
        } else {
            ((IImageService) Framework.service("image_service"))
                    .with(context)
                    .placeholder(R.drawable.crm_default_img)
                    .decodeFormat(Format.RGB_565)
                    .load(url)
                    .into(imageView);
        }
    }

    protected static class BaseCustomerHolder extends ItemViewHolder<Customer> {
        private ImageView commonImg;
        private TextView commonName;
        private TextView commonRecommendReason;
        private TextView commonDate;


        public BaseCustomerHolder(Context context, @Nullable RecyclerView rootView) {
            super(context, rootView, R.layout.crm_common_list_item);
        }

        @Override
        protected void onBindViewHolder(int position, Customer item) {
            // The view fields are set in onViewCreated, so that must run before any bind.
            loadImage(commonImg, item.img_head, getContext());

            // An empty note name falls back to the default name string resource.
            if (!TextUtils.isEmpty(item.note_name)) {
                commonName.setText(item.note_name);
            } else {
                commonName.setText(getContext().getString(R.string.crm_name_default));
            }

            String reason = item.potential_reason;
            // Both branches set visibility, so a recycled row that showed a reason for an earlier
            // customer hides it again when this one has none; the date row below follows the same
            // rule.
            if (!TextUtils.isEmpty(reason)) {
                commonRecommendReason.setVisibility(View.VISIBLE);
                commonRecommendReason.setText(reason);
            }else{
                commonRecommendReason.setVisibility(View.GONE);
            }

            String lastTime = item.last_time;
            if (!TextUtils.isEmpty(lastTime)) {
                commonDate.setVisibility(View.VISIBLE);
                commonDate.setText(lastTime);
            }else {
                commonDate.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onViewCreated(View itemView) {
            commonImg = (ImageView) itemView.findViewById(R.id.common_img);
            commonName = (TextView) itemView.findViewById(R.id.common_weixin_nickname);
            commonRecommendReason = (TextView) itemView.findViewById(R.id.common_recommend_reason);
            commonDate = (TextView) itemView.findViewById(R.id.common_date);
        }
    }
}
