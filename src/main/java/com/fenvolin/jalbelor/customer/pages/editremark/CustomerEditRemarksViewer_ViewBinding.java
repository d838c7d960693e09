/*
 * Binds and releases the viewer's two views. The constructor looks up the image view and the edit
 * text by id and assigns them to the viewer's package-visible fields; findRequiredViewAsType is
 * called for each one. unbind clears both fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.fenvolin.jalbelor.customer.pages.editremark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;

/**
 * <p>CustomerEditRemarksViewer绑定器</p>
 */

public class CustomerEditRemarksViewer_ViewBinding implements Unbinder {
    private CustomerEditRemarksViewer target;

    @UiThread
    public CustomerEditRemarksViewer_ViewBinding(CustomerEditRemarksViewer target, View source) {
        this.target = target;

        target.mCRMRemarkImgView = Utils.findRequiredViewAsType(source, R.id.crm_remark_imgs, "field 'mCRMRemarkImgView'", CRMRemarkImgView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.crm_remark_edit, "field 'mEditText'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomerEditRemarksViewer target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCRMRemarkImgView = null;
        target.mEditText = null;
    }
}
