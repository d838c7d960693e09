/*
 * Binds the remark viewer's time text, image strip and description text by resource id into its
 * fields, and clears them on unbind. The fields must stay non-private so that this class, in the
 * same package, can write them.
 */
package com.fenvolin.jalbelor.customer.pages.remarkinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;

public class CustomerRemarkInfoViewer_ViewBinding implements Unbinder {
    private CustomerRemarkInfoViewer target;

    @UiThread
    public CustomerRemarkInfoViewer_ViewBinding(CustomerRemarkInfoViewer target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view has another type.
        target.mRemarkTime = Utils.findRequiredViewAsType(source, R.id.crm_remark_time_stamp, "field 'mRemarkTime'", TextView.class);
        target.mCRMRemarkImgView = Utils.findRequiredViewAsType(source, R.id.crm_remark_imgs, "field 'mCRMRemarkImgView'", CRMRemarkImgView.class);
        target.mRemarkDescView = Utils.findRequiredViewAsType(source, R.id.crm_remark_desc, "field 'mRemarkDescView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomerRemarkInfoViewer target = this.target;
        // Calling unbind twice throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRemarkTime = null;
        target.mCRMRemarkImgView = null;
        target.mRemarkDescView = null;

        this.target = null;
    }
}
