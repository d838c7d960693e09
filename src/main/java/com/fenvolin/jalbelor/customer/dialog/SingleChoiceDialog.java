/*
 * Bottom sheet that lists shop materials as selectable rows and, on confirmation, reports the
 * chosen ids and a joined name string. showItem seeds selectedBuyerIds from the model, builds the
 * content through createContentView and fillItems, and shows the sheet non-cancelable and pinned
 * in the expanded state. Row clicks update selectedBuyerIds, selectedView and whether the ensure
 * button is enabled. Ensure passes the result to the listener and dismisses; cancel clears the ids
 * and dismisses without a callback.
 */
package com.fenvolin.jalbelor.customer.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerMaterialInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SingleChoiceDialog extends BottomSheetPanelDialog {

    /**
     * Handed to the listener as this same list, not a copy, so a later showItem or cancel clears
     * what the listener received.
     */
    public ArrayList<String> selectedBuyerIds = new ArrayList<>();

    private ScrollView contentScroll;
    private LinearLayout contentLayout;
    /**
     * In single-choice mode this is the one selected box; in multi-choice mode it only tracks the
     * last box selected and is not read.
     */
    private View selectedView;
    private TextView ensureButton;

    public interface OnMaterialSelectListener {
        //确认后的回调
        void onMaterialSelected(ArrayList<String> ids, String names);
    }

    public void showItem(CustomerMaterialInfo.MaterialItem model,
                         OnMaterialSelectListener listener,
                         boolean singleChoose) {
        // model and model.buyerIds must be non-null here, since addAll on a null list throws.
        selectedBuyerIds.clear();
        selectedBuyerIds.addAll(model.buyerIds);//设置选中的id列表
        View view = createContentView(model, listener, singleChoose);
        setContentView(view);
        // The state and content id are stored before show, so the base class's onStart finds them
        // and expands the sheet.
        setState2(BottomSheetBehavior.STATE_EXPANDED);
        setContentViewId(R.id.crm_single_choose);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging and collapsing are undone at once, so the sheet cannot be swiped down;
                // together with the cancel flags above, only the dialog's buttons close it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING
                        || newState == BottomSheetBehavior.STATE_COLLAPSED)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    public SingleChoiceDialog(Context context) {
        super(context);
    }

    public void fillItems(CustomerMaterialInfo.MaterialItem model, boolean singleChoose) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (null == model) {
            return;
        }
        ArrayList<CustomerMaterialInfo.ShopMaterials> datas = model.shopMaterials;
        // shopMaterials must be non-null; an empty list leaves the content area without rows.
        int len = datas.size();
        if (0 == len) {
            return;
        }
        LinearLayout.LayoutParams green_linear_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        green_linear_params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.crm_size_20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        for (int i = 0; i < len; i++) {
            final CustomerMaterialInfo.ShopMaterials model_i = datas.get(i);
            RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.crm_material_select_item_layout, null);
            TextView titleView = (TextView) v.findViewById(R.id.crm_select_item_name);
            final ImageView selectView = (ImageView) v.findViewById(R.id.crm_select_box);
            // The row's display value and id are stored on the box itself as tags, which is how
            // the ensure handler and single-choice deselection read them back.
            selectView.setTag(R.id.crm_material_select_box_0, model_i.value);
            selectView.setTag(R.id.crm_material_select_box_1, model_i.id);
            titleView.setText(model_i.value);
            titleView.setId(nextViewId());
            contentLayout.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectView.isSelected()) {
                        selectedBuyerIds.remove(model_i.id);
                        // Disabling here is provisional: the last line of the handler enables the
                        // button again if any id is still selected.
                        ensureButton.setEnabled(false);
                        selectView.setSelected(false);
                    } else {
                        // Single-choice swap: with row A selected, tapping B clears A's box and
                        // removes A's id before B's id is added, leaving only B.
                        if (singleChoose && null != selectedView) {
                            selectedView.setSelected(false);
                            selectedBuyerIds.remove(selectedView.getTag(R.id.crm_material_select_box_1));
                        }
                        selectView.setSelected(true);
                        selectedView = selectView;
                        selectedBuyerIds.add(model_i.id);
                        selectView.setSelected(true);
                    }
                    ensureButton.setEnabled(!selectedBuyerIds.isEmpty());
                }
            });
            // Pre-selection mirrors the ids copied in showItem; when several rows match,
            // selectedView ends up as the last matching row.
            if (null != model.buyerIds && model.buyerIds.contains(model_i.id)) {
                //设置初始化选中项
                selectView.setSelected(true);
                selectedView = selectView;
            }
        }
        // Posted so the scroll runs after the rows are laid out. new Handler() binds to the
        // calling thread's Looper, so this must run on a thread that has one, such as the main
        // thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                contentScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private View createContentView(final CustomerMaterialInfo.MaterialItem model,
                                  final OnMaterialSelectListener listener,
                                  final boolean singleChoose) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.crm_single_select_dialog_layout, null);
        contentScroll = (ScrollView) v.findViewById(R.id.crm_single_select_content_scroll);
        ensureButton = (TextView) v.findViewById(R.id.crm_single_choose_ensure);
        contentLayout = (LinearLayout) v.findViewById(R.id.crm_single_select_content);
        fillItems(model, singleChoose);
        //取消
        v.findViewById(R.id.crm_single_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBuyerIds.clear();
                SingleChoiceDialog.this.dismiss();
            }
        });
        //确定
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder name = new StringBuilder();
                int len = contentLayout.getChildCount();
                if (singleChoose) {
                    // Single choice reads only selectedView's name, so a box must be selected when
                    // ensure is tapped in this mode.
                    name.append((String) selectedView.getTag(R.id.crm_material_select_box_0));
                } else {
                    for (int i = 0; i < len; i++) {
                        View itemView = contentLayout.getChildAt(i);
                        View select_box = itemView.findViewById(R.id.crm_select_box);
                        if (select_box.isSelected()) {
                            Object itemName = select_box.getTag(R.id.crm_material_select_box_0);
                            name.append(itemName);
                            name.append("/");
                        }
                    }
                    // Names are joined in row order with a trailing "/" that is then removed: rows
                    // A and C selected give "A/C/" and then "A/C". Ids stay in the order they were
                    // selected, so the two results need not line up.
                    name.deleteCharAt(name.lastIndexOf("/"));
                }
                if(listener!=null){
                    listener.onMaterialSelected(selectedBuyerIds,name.toString());
                }
                ensureButton.setEnabled(false);
                SingleChoiceDialog.this.dismiss();
            }
        });
        return v;
    }

    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    /**
     * Returns the value before advancing it, so the first call yields 1. If another thread changes
     * the counter between get and compareAndSet, the loop retries with the new value. A call that
     * sees 0x00FFFFFF returns it and leaves 1 for the next call.
     */
    public static int nextViewId() {
        for (; ; ) {
            int result = idGenerator.get();
            // ids stay at or below 0x00FFFFFF
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (idGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
