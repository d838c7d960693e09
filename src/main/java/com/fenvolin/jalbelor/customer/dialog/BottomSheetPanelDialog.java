/*
 * Bottom sheet dialog whose window spans the full width at a configurable height, which defaults
 * to 80% of the screen, and which can be forced fully open on start. setHeight, setState2 and
 * setContentViewId only store values that onCreate and onStart read. They must therefore be called
 * before the dialog is first shown.
 */
package com.fenvolin.jalbelor.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.qualator.framework.Framework;

public class BottomSheetPanelDialog extends BottomSheetDialog {

    private int state;
    private int height;

    public void setState2(int state){
        this.state = state;
    }

    public void setHeight(int height){
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero means unset; for example, on a screen 2000 px tall the sheet window becomes 1600
        // px.
        if(height==0){
            height = (int) (WDDeviceUtils.getScreenHeight(Framework.appContext())*0.8);
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,height);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private int contentViewId;
    public BottomSheetPanelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(state == BottomSheetBehavior.STATE_EXPANDED){
            // The content view's parent is the sheet container that owns the BottomSheetBehavior.
            // If no view has this id, the sheet keeps its default state.
            View contentLayout = getDelegate().findViewById(contentViewId);
            if(null!=contentLayout){
                View parent = (View) contentLayout.getParent();
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parent);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    public void setContentViewId(int id){
        this.contentViewId = id;
    }

    /**
     * Lets the sheet be closed again, by the back key or a tap outside it.
     */
    public void enabledDialogCloseable(){
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

}
