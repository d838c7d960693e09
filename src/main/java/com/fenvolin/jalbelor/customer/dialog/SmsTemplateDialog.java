/*
 * A bottom sheet that lists SMS templates as radio buttons under group tabs, lets the user select
 * one template or none, and hands the choice to a listener on confirm. show builds the content
 * view, which inflates the layout, makes tabs from the groups, fills the radio group and wires the
 * tab, close and ensure clicks. It then opens the sheet expanded and keeps it there. The selection
 * lives in the public fields and in each template's isChecked flag, and the ensure button is
 * enabled only while a template is selected. populateTemplates uses radioGroup and scrollView, so
 * createContentView must run before any call to it.
 */
package com.fenvolin.jalbelor.customer.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.model.CrmSMSTemplateInfo;
import com.fenvolin.jalbelor.customer.ui.view.CheckRadioButton;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 修改短信模板对话框
 */
public class SmsTemplateDialog extends FullHeightBottomSheetDialog {
    public String selectedTemplateId = "";
    public String selectedGroupId = "";
    public CrmSMSTemplateInfo.MessageTemplate selectedTemplate;
    private ScrollView scrollView;
    private RadioGroup radioGroup;
    private TextView ensureButton;
    /**
     * Static, so view ids keep increasing across every instance of this dialog, starting at 1.
     */
    private static final AtomicInteger idSequence = new AtomicInteger(1);

    public SmsTemplateDialog(Context context) {
        super(context);
    }

    public void show(CrmSMSTemplateInfo smsTemplateInfo, final CustomerTabSelectView.OnTabSelectListener tabClickListener, final OnTemplateSelectedListener templateSelectListener) {
        final View contentView = createContentView(smsTemplateInfo, templateSelectListener, tabClickListener);
        setContentView(contentView);
        // Both values must be set before super.show, because onStart reads them when the sheet
        // appears.
        setBehaviorState(BottomSheetBehavior.STATE_EXPANDED);
        setViewId(R.id.crm_sms_edit_template);
        // Back presses and outside taps do nothing, so the close and ensure buttons are the exits.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        super.show();
        // The content view only has a bottom sheet parent after show has attached it, which is why
        // this follows super.show.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // 始终保持展开状态
                if (i == BottomSheetBehavior.STATE_DRAGGING || i == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });
    }

    public RadioGroup populateTemplates(CrmSMSTemplateInfo smsTemplateInfo) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Old items are removed first, even when the info is null, which leaves an empty group and
        // returns null.
        if (radioGroup.getChildCount() > 0) {
            radioGroup.removeAllViews();
        }
        if (smsTemplateInfo == null) {
            return null;
        }
        // A 1px-high divider that spans the width, minus a left inset.
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParam.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.crm_size_20);
        LinearLayout.LayoutParams rbParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rbParam.gravity = Gravity.CENTER;
        int size = smsTemplateInfo.messageTemplates.size();
        CheckRadioButton radioButton;
        for (int i = 0; i < size; i++) {
            final CrmSMSTemplateInfo.MessageTemplate template = smsTemplateInfo.messageTemplates.get(i);
            radioButton = (CheckRadioButton) inflater.inflate(R.layout.crm_sms_edit_templete_dialog_item_layout, null);
            // The header, body and footer are formatted into one string resource, and the result
            // is parsed as HTML for styling.
            radioButton.setText(Html.fromHtml(getContext().getString(R.string.crm_batch_sms_edit_template, template.header, template.body, template.footer)));
            radioButton.setTag(template);
            // RadioGroup checks by view id, so each inflated button needs its own unique id.
            radioButton.setId(nextViewId());
            radioGroup.addView(radioButton, rbParam);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked id is read before clearCheck, because clearCheck resets it.
                    int checkedRbId = radioGroup.getCheckedRadioButtonId();
                    radioGroup.clearCheck();
                    // Tapping the template that is already checked unselects it, which lets the
                    // user end with no selection.
                    if (template.isChecked && checkedRbId == v.getId()) {
                        template.isChecked = false;
                        selectedTemplateId = "";
                        selectedTemplate = null;
                        ensureButton.setEnabled(false);
                    } else {
                        template.isChecked = true;
                        radioGroup.check(v.getId());
                        selectedTemplate = template;
                        selectedTemplateId = template.id;
                        ensureButton.setEnabled(true);
                    }
                }
            });
            // A divider follows every button, so the group holds two children per template.
            View line = new View(getContext());
            line.setBackgroundColor(getContext().getResources().getColor(R.color.crm_color_DDDDDD));
            radioGroup.addView(line, lineParam);
        }
        // The scroll is posted so it runs after the new children have been laid out, leaving the
        // list at its top.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        return radioGroup;
    }

    private View createContentView(CrmSMSTemplateInfo smsTemplateInfo,
                                   final OnTemplateSelectedListener templateSelectedListener,
                                   final CustomerTabSelectView.OnTabSelectListener tabClickListener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.crm_sms_edit_templete_dialog_layout, null);
        scrollView = (ScrollView) view.findViewById(R.id.crm_sms_edit_template_content_scroll);
        radioGroup = (RadioGroup) view.findViewById(R.id.crm_sms_edit_template_content1);
        ensureButton = (TextView) view.findViewById(R.id.crm_sms_edit_template_ensure);
        ArrayList<CeilingTab> tabs = new ArrayList<>();
        // The tab index defaults to 0 when no groupId equals currentGroupId. For example, with
        // groups A, B, C and current B, the index is 1.
        int size = smsTemplateInfo.groups.size();
        int currentId = 0;
        for (int i = 0; i < size; i++) {
            CrmSMSTemplateInfo.Group group = smsTemplateInfo.groups.get(i);
            tabs.add(new CeilingTab(String.valueOf(group.groupId), group.groupName));
            if (group.groupId.equals(smsTemplateInfo.currentGroupId)) {
                currentId = i;
            }
        }
        CustomerTabSelectView tabSelectView = (CustomerTabSelectView) view.findViewById(R.id.crm_sms_edit_template_tab_select);
        tabSelectView.setTabTitle(tabs);
        tabSelectView.setSelectIndex(currentId);
        populateTemplates(smsTemplateInfo);
        tabSelectView.setOnTabSelectListener(new CustomerTabSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelect(CeilingTab tab) {
                // Switching tabs drops the current choice and disables ensure before passing the
                // tab on. selectedTemplateId is not reset here.
                radioGroup.clearCheck();
                selectedTemplate = null;
                ensureButton.setEnabled(false);
                if (tabClickListener != null) {
                    tabClickListener.onTabSelect(tab);
                }
            }
        });
        view.findViewById(R.id.crm_sms_edit_template_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The check is cleared after dismiss so a later show starts with nothing selected.
                radioGroup.clearCheck();
            }
        });
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading groupId next relies on ensure being enabled only while selectedTemplate
                // is set.
                if (templateSelectedListener != null) {
                    templateSelectedListener.onTemplateSelected(selectedTemplate);
                }
                selectedGroupId = selectedTemplate.groupId;
                // Logs a statistics event with the selected template id.
                SendStatisticsLog.sendUserLog(R.string.flurry_100194, null, null, new String[]{selectedTemplateId});
                // The selection is reset before dismissing so the dialog reopens clean.
                radioGroup.clearCheck();
                selectedTemplate = null;
                ensureButton.setEnabled(false);
                dismiss();
            }
        });
        return view;
    }

    /**
     * 生成id
     */
    public static int nextViewId() {
        // Compare-and-set loop: if another thread changed the counter between the get and the set,
        // it retries. Values wrap past 0x00FFFFFF back to 1, so ids stay between 1 and 0x00FFFFFF.
        // For example, when the counter holds 0x00FFFFFF, that value is returned and 1 is stored.
        for (; ; ) {
            final int result = idSequence.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (idSequence.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Receives the template that was chosen when ensure was tapped.
     */
    public interface OnTemplateSelectedListener {
        void onTemplateSelected(CrmSMSTemplateInfo.MessageTemplate template);
    }
}
