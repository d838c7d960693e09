/*
 * Binds CrmInviteWriteExperienceActivity's header views by id onto its fields when it is
 * constructed, and nulls them again in unbind. The one-argument constructor searches the activity
 * window's decor view, while the two-argument form searches whatever root view it is given.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CrmInviteWriteExperienceActivity_ViewBinding implements Unbinder {
  private CrmInviteWriteExperienceActivity target;

  public CrmInviteWriteExperienceActivity_ViewBinding(CrmInviteWriteExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrmInviteWriteExperienceActivity_ViewBinding(CrmInviteWriteExperienceActivity target,
      View source) {
    this.target = target;

    target.mTabContainerTopView = source.findViewById(R.id.crm_invite_write_header_top);
    // The three text views use optional lookups, so a layout without these ids leaves the field
    // null instead of failing. Only the top container uses a plain findViewById.
    target.mSendByImTextViewTop = Utils.findOptionalViewAsType(source, R.id.crm_invite_write_by_im, "field 'mSendByImTextViewTop'", TextView.class);
    target.mSelectAllBtnTop = Utils.findOptionalViewAsType(source, R.id.crm_invite_write_select_all, "field 'mSelectAllBtnTop'", TextView.class);
    target.mSelectSendBtn = Utils.findOptionalViewAsType(source, R.id.crm_invite_write_send, "field 'mSelectSendBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CrmInviteWriteExperienceActivity target = this.target;
    // A second unbind throws because the first one cleared target. Clearing it before the fields
    // makes each binding usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabContainerTopView = null;
    target.mSendByImTextViewTop = null;
    target.mSelectAllBtnTop = null;
    target.mSelectSendBtn = null;
  }
}
