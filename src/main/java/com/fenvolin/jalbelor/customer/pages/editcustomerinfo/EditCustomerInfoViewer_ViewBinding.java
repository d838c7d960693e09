/*
 * Binds and releases the sixteen view fields of EditCustomerInfoViewer. The constructor looks up
 * each field by id in the given root view and casts it to the field's type, and unbind clears all
 * of them. Call the constructor before unbind, and call unbind only once.
 */
package com.fenvolin.jalbelor.customer.pages.editcustomerinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class EditCustomerInfoViewer_ViewBinding implements Unbinder {
    /**
     * The viewer being bound. Clearing it in unbind marks the binding as used up.
     */
    private EditCustomerInfoViewer target;

    @UiThread
    public EditCustomerInfoViewer_ViewBinding(EditCustomerInfoViewer target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type. The layout and these fields must stay in step.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
        target.mRemarkName = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'mRemarkName'", EditText.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
        target.mMaritalStatus = Utils.findRequiredViewAsType(source, R.id.marital_status, "field 'mMaritalStatus'", TextView.class);
        target.mSelectArea = Utils.findRequiredViewAsType(source, R.id.select_area, "field 'mSelectArea'", TextView.class);
        target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'mDetailAddress'", EditText.class);
        target.mWechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mWechat'", EditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.qq, "field 'mQQ'", EditText.class);
        target.mIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mIndustry'", TextView.class);
        target.mConsumptionCapacity = Utils.findRequiredViewAsType(source, R.id.consumption_capacity, "field 'mConsumptionCapacity'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", EditText.class);
        target.mTagsContent = Utils.findRequiredViewAsType(source, R.id.tags_content, "field 'mTagsContent'", TextView.class);
        // The star toggle is bound as a Button, so its layout view must be one.
        target.mStarStatus = Utils.findRequiredViewAsType(source, R.id.btn_set_star, "field 'mStarStatus'", Button.class);
        target.mCustomerDescView = Utils.findRequiredViewAsType(source, R.id.crm_customer_desc, "field 'mCustomerDescView'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EditCustomerInfoViewer target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references; any access to them afterwards hits null.
        target.mName = null;
        target.mRemarkName = null;
        target.mGender = null;
        target.mBirthday = null;
        target.mMaritalStatus = null;
        target.mSelectArea = null;
        target.mDetailAddress = null;
        target.mWechat = null;
        target.mPhone = null;
        target.mQQ = null;
        target.mIndustry = null;
        target.mConsumptionCapacity = null;
        target.mDescription = null;
        target.mTagsContent = null;
        target.mStarStatus = null;
        target.mCustomerDescView = null;
    }
}
