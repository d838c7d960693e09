/*
 * A bottom sheet dialog whose window spans the full width and is pinned to the bottom, with a
 * height either set by the caller or defaulting to 80% of the screen. The setters only store
 * values: onCreate reads the height and onStart reads the behavior state and view id, so they must
 * be called before show. When the stored state is expanded, onStart finds the view with the stored
 * id and pushes its parent's bottom sheet behavior into the expanded state.
 */
package com.fenvolin.jalbelor.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.qualator.framework.Framework;

/**
 * 默认占屏幕高度80%的BottomSheetDialog
 */
public class FullHeightBottomSheetDialog extends BottomSheetDialog {
    private int viewId;
    private int behaviorState;
    private int height;

    public void setBehaviorState(int behaviorState) {
        this.behaviorState = behaviorState;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero means no height was set; for example, a 2000px screen gives 2000 * 0.8 = 1600px.
        if (height == 0) {
            double screenHeight = WDDeviceUtils.getScreenHeight(Framework.appContext());
            height = (int) (screenHeight * 0.8);
        }
        // -1 is MATCH_PARENT, so the width fills the screen.
        getWindow().setLayout(-1, height);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public FullHeightBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (behaviorState == BottomSheetBehavior.STATE_EXPANDED) {
            View view = getDelegate().findViewById(viewId);
            if (view != null) {
                // The behavior is read from the view's parent, so viewId must name the direct
                // child of the bottom sheet container.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
