/*
 * A RelativeLayout subclass whose constructors only forward to the superclass, adding no state or
 * drawing of its own.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenvolin.jalbelor.customer.model.CrmDataDetailListItemInfo;

public class CrmDataDetailSourcePieView extends RelativeLayout {

    /**
     * Android's layout inflater calls this two-argument form when the view is declared in XML.
     */
    public CrmDataDetailSourcePieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle passes through unchanged, so the superclass resolves it as its default style
     * attribute.
     */
    public CrmDataDetailSourcePieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setPieChartData(CrmDataDetailListItemInfo itemInfo){
    }
}
