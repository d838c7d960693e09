/*
 * Shows one HistoryTask as a recycler row, with its title and finish-time description in two text
 * views. onViewCreated looks up those views, and onBindViewHolder writes into them, so binding
 * depends on that lookup having run first.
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
import com.fenvolin.jalbelor.customer.model.HistoryTask;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class HistoryTaskItemHolder extends ItemViewHolder<HistoryTask> {

    TextView name;
    TextView date;

    public HistoryTaskItemHolder(Context context, @Nullable RecyclerView recyclerView) {
        // The superclass gets the row layout here, and the two ids read in onViewCreated must
        // exist in it.
        super(context, recyclerView, R.layout.crm_item_history_task);
    }

    @Override
    protected void onBindViewHolder(int position, HistoryTask data) {
        // Both fields are shown exactly as stored, with no formatting.
        name.setText(data.todo_title);
        date.setText(data.finish_time_desc);
    }

    protected void onViewCreated(View itemView) {
        name = (TextView) itemView.findViewById(R.id.crm_item_history_task_name);
        date = (TextView) itemView.findViewById(R.id.crm_item_history_task_date);
    }

    /**
     * A non-empty URL goes through the image service registered as "image_service", which shows
     * the default drawable as a placeholder and decodes as RGB_565 (two bytes per pixel rather
     * than four).
     */
    private void displayImage(ImageView imageView, String url) {
        // TextUtils.isEmpty is true for both null and "", so either shows the default drawable
        // directly.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.crm_default_img);
        } else {
            ((IImageService) Framework.service("image_service"))
                    .with(getContext())
                    .placeholder(R.drawable.crm_default_img)
                    .decodeFormat(Format.RGB_565)
                    .load(url).into(imageView);
        }
    }
}
