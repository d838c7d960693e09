/*
 * Shows and edits one customer label: a header with the label name and add/delete-customer
 * buttons, a paged customer list, and a footer with a delete-label button. With no tag_id in the
 * launching intent it runs in create mode and hides the delete controls until the presenter
 * returns a LabelInfo. With a tag_id it shows the passed name and loads page 0 at once. The tagId
 * field is what the presenter reads for every request, and updateLabelInfo replaces it after a
 * create. Back, Done and a successful label delete all leave through exitWithResult, which tells
 * listening pages to refresh.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.design.widget.PageLoadFooterView;
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfoList;
import com.fenvolin.jalbelor.customer.model.LabelInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationViewer;
import com.fenvolin.jalbelor.customer.ui.adapter.CustomerListAdapter;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditLabelViewer extends BaseCrmPaginationViewer implements
        View.OnClickListener, AbsAdapter.MessageHandler<LabelCustomerInfo>,
        AbsAdapter.OnItemClickListener<LabelCustomerInfo>,EditLabelContract.EditLabelViewerContract{
    private CustomerListAdapter customerAdapter;
    @BindView(R.id.customer_list)
    RecyclerView mRecyclerView;

    private AttachmentViewHolder headerHolder;
    private AttachmentViewHolder footerHolder;
    private LinearLayout addCustomerLayout; //添加顾客
    private LinearLayout delCustomerLayout; //删除顾客
    /**
     * Toggled by the delete-customer button. While true, row taps open nothing, and the flag is
     * copied into requestExtras under status_del.
     */
    private boolean isDeleteMode = false;
    /**
     * Bundle given to the adapter's setArguments. onClick writes the new status_del into this same
     * Bundle before notifying the adapter.
     */
    private Bundle requestExtras;
    private TextView labelNameView;
    private MenuItem doneMenuItem;
    /**
     * Empty or null means the label has not been created yet. It is set from the intent and
     * replaced by updateLabelInfo.
     */
    private String tagId;
    private View footerView;
    /**
     * Name returned by the last successful create or rename. exitWithResult sends it once as
     * labelName and then clears it.
     */
    private String pendingLabelName;


    /**
     * Only uses the list to decide whether delete-customer is shown; the rows are filled through
     * the presenter.
     */
    public void onParcelableLoaded(Parcelable parcelable, int pageId){
        updateEmptyState((LabelCustomerInfoList)parcelable,pageId);
    }

    @Override
    public Object constructParams(int pageId) {
        // Paging parameters come from buildPageParams and always use the current tagId.
        return buildPageParams(pageId);
    }

    @Override
    public void handleMainSuccessResponse(Object o, int pageId) {
        updateEmptyState((LabelCustomerInfoList)o,pageId);
    }



    @Override
    public void handlerMessage(String msg, int position, LabelCustomerInfo data, Bundle extra) {
        handleMessageAction(msg, position, data, extra);
    }

    @Override
    public boolean onItemClick(int position, LabelCustomerInfo data) {
        return onCustomerClicked(position, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The intent's tag_id decides the mode: empty means create, anything else means edit.
        // labelNameView, delCustomerLayout and footerView are dereferenced below, so addHeaderView
        // and addFooterView must already have run.
        tagId = getActivity().getIntent().getStringExtra("tag_id");
        int pageTitleRes;
        if (TextUtils.isEmpty(tagId)) {
            // Create mode: header and footer are attached here, delete-customer is hidden, and the
            // delete-label footer stays hidden until a tag id exists.
            attachHeaderFooter();
            pageTitleRes = R.string.crm_create_label;
            setDelCustomerVisibility(View.GONE);
            this.footerView.setVisibility(View.GONE);
        } else {
            pageTitleRes = R.string.crm_edit_label;
            String labelName = getActivity().getIntent().getStringExtra("tag_name");
            this.labelNameView.setText(labelName);
            // A missing count defaults to 0, which hides delete-customer until the first page
            // arrives and updateEmptyState decides again.
            long tagCustomerCount = getActivity().getIntent().getLongExtra("tag_customer_count", 0L);
            setDelCustomerVisibility(tagCustomerCount == 0L ? View.GONE : View.VISIBLE);
            ((EditLabelPresenter)getPresenter()).requestPage(true, true, 0);
        }
        setPageTitle(this.getString(pageTitleRes));
    }

    @Override
    public void addHeaderView(LayoutInflater inflater) {

        // Inflated against the RecyclerView but not attached to it. The AttachmentViewHolder
        // wrapping lets attachHeaderFooter add it to the adapter as a header.
        View headerView = inflater.inflate(R.layout.crm_edit_label_list_header, this.mRecyclerView, false);
        this.labelNameView = (TextView)headerView.findViewById(R.id.label_name);
        this.labelNameView.setOnClickListener(this);
        this.addCustomerLayout = (LinearLayout)headerView.findViewById(R.id.add_customer);
        this.addCustomerLayout.setOnClickListener(this);
        this.delCustomerLayout = (LinearLayout)headerView.findViewById(R.id.del_customer);
        this.delCustomerLayout.setOnClickListener(this);
        this.headerHolder = new AttachmentViewHolder(getContext(), headerView);

    }

    @Override
    public void addFooterView(LayoutInflater inflater) {
        // Footer holding the delete-label button, wrapped in footerHolder so attachHeaderFooter
        // can find it among the adapter's footers.
        this.footerView = inflater.inflate(R.layout.crm_customer_list_footer, this.mRecyclerView, false);
        this.footerView.findViewById(R.id.del_label).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletion is offered only when a network connection exists. Without one a toast
                // is shown and no dialog opens.
                if (WDHttpUtils.hasNetWork(getContext())) {
                    showDeleteLabelDialog();
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050532, tagId, (String)null);
                } else {
                    WDToastUtils.show(getContext(), R.string.crm_error_net_fail);
                }

            }
        });
        this.footerHolder = new AttachmentViewHolder(getContext(), this.footerView);

    }

    public void updateEmptyState(LabelCustomerInfoList body, int pageId) {
        // Only page 0 with a non-null list decides. For example, an empty first page hides
        // delete-customer, while an empty page 3 changes nothing.
        if(pageId == 0 && body.list != null) {
            this.setDelCustomerVisibility(body.list.size() == 0?View.GONE:View.VISIBLE);
        }

    }

    @Override
    public void handleRequestError(IRequestError error, int pageId) {
        // With no rows the error is shown. With rows already present the loader is given -1
        // instead. Loading is hidden in both cases.
        if(this.customerAdapter.getDataCount() == 0) {
            this.showError(error.getDescription());
        } else {
            this.pageLoader.setLoading(-1);
        }

        this.hideLoading();
    }

    @Override
    public void initResourceRefs(View v) {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.customerAdapter = new CustomerListAdapter(this.getContext(), new CustomerListAdapter.CustomerItemCreator());
        this.customerAdapter.setOnItemClickListener(this);
        this.customerAdapter.setMessageHandler(this);
        this.requestExtras = new Bundle();
        // status_del starts equal to isDeleteMode (false) before the adapter receives the Bundle.
        this.requestExtras.putBoolean("status_del", this.isDeleteMode);
        this.customerAdapter.setArguments(this.requestExtras);
        this.mRecyclerView.setAdapter(this.customerAdapter);
        PageLoadFooterView switchFooterView = new PageLoadFooterView(getContext());
        switchFooterView.setKeepHeight(false);
        this.pageLoader = PageLoader.newBuilder(this.mRecyclerView).setOnPageLoaderListener(this).setFooterView(switchFooterView).build();

    }

    @Override
    public void showEmptyView() {
        this.pageLoader.setLoading(0);

    }

    @Override
    public void stopLoadMore() {
        this.pageLoader.setLoading(0);

    }

    @Override
    public void addListData(ArrayList list, int pageId) {
        // Appends to the adapter's data set rather than replacing it. Each call also enables Done
        // once the menu exists.
        this.customerAdapter.getDataSet().addAll(list);
        this.customerAdapter.notifyDataSetChanged();
        if(this.doneMenuItem != null) {
            this.doneMenuItem.setEnabled(true);
        }

    }

    public void clearViewList() {
        // Header and footer are re-attached if missing before the rows are cleared, so an emptied
        // list still shows them.
        this.attachHeaderFooter();
        this.customerAdapter.getDataSet().clear();
        this.customerAdapter.notifyDataSetChanged();
    }

    public Map<String, String> buildPageParams(int pageId) {
        // Fixed page size of 20. The page value is pageId as given, e.g. pageId 2 gives page=2 and
        // page_size=20.
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", this.tagId);
        params.put("page",String.valueOf(pageId));
        params.put("page_size",String.valueOf(20));

        return params;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Adding customers needs a label name first. The customers page is opened for result with
        // request code 1010, and its result arrives through the activity's onActivityResult.
        if (id == R.id.add_customer) {
            if(TextUtils.isEmpty(this.labelNameView.getText())) {
                WDToastUtils.show(this.getContext(), R.string.crm_please_input_label_name);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("tagId", this.tagId);
                ((IBoostbusService)Framework.service("boostbus_service")).openPageForResult(this.getActivity(), "CRMLabelAddCustomersPage", bundle, 1010);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050531, (String)null, (String)null, new String[]{this.getString(R.string.crm_add_customer)});
            }
        } else if (id == R.id.del_customer) {
            // Each tap flips delete mode and stores it under status_del, then redraws every row so
            // each one sees the new flag.
            this.isDeleteMode = !this.isDeleteMode;
            this.requestExtras.putBoolean("status_del", this.isDeleteMode);
            this.customerAdapter.notifyDataSetChanged();
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050531, (String)null, (String)null, new String[]{this.getString(R.string.crm_del_customer)});
        } else if (id == R.id.label_name) {
            this.showEditLabelNameDialog();
        }

    }

    private void showDeleteLabelDialog() {
        (new TextAlertDialog.Builder(this.getContext())).setMessage(R.string.crm_delete_label_alert).setNegativeButton(R.string.crm_com_cancel, (DialogInterface.OnClickListener)null).setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Loading is shown here because deleteTag does not show it.
                showLoading();
                ((EditLabelPresenter)getPresenter()).deleteTag();
            }
        }).create().show();
    }

    private void setDelCustomerVisibility(int visibility) {
        // Does nothing when the visibility already matches. Gravity 17 is Gravity.CENTER and 3 is
        // Gravity.LEFT, so add-customer is centred beside delete-customer and left-aligned when it
        // is alone.
        if(this.delCustomerLayout.getVisibility() != visibility) {
            if(visibility == View.VISIBLE) {
                this.addCustomerLayout.setGravity(17);
            } else if(visibility == View.INVISIBLE || visibility == View.GONE) {
                this.addCustomerLayout.setGravity(3);
            }

            this.delCustomerLayout.setVisibility(visibility);
        }
    }

    @Override
    public void beforeRefresh() {
        // A loading indicator appears only when the list is empty. With rows present, the refresh
        // runs without it.
        if(this.customerAdapter.getDataCount() == 0) {
            this.showLoading();
        }

    }

    /**
     * Only the adapter message "del" acts, removing that row's customer from the tag. Other
     * messages are ignored.
     */
    public void handleMessageAction(String msg, int position, LabelCustomerInfo data, Bundle extra) { if("del".equals(msg)) {
        ((EditLabelPresenter)getPresenter()).removeCustomerFromTag(data);
    } }

    public boolean onCustomerClicked(int position, LabelCustomerInfo data) {
        // In delete mode a tap opens nothing.
        if(!this.isDeleteMode) {
            // visitors can only be opened when access is granted
            if (data.is_visitor == 1 && !isActivityFinishing()) {
                CustomerUtils.createNoCustomerDialog(this.getContext()).show();
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("buyer_id", data.buyer_id);
            bundle.putString("source", this.getString(R.string.crm_header_title_tag));
            ((IBoostbusService)Framework.service("boostbus_service")).openPage(this.getContext(), "CRMDetailInfoPage", bundle);
        }

        // Always returns false, including after opening the detail page.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back always leaves through exitWithResult, so listeners get a refresh even when nothing
        // changed.
        this.exitWithResult();
        return false;
    }

    public void exitWithResult() {
        // Both listener pages get the same refreshTags intent that also becomes the activity
        // result. Result code -1 is Activity.RESULT_OK.
        String[] listenerPages = new String[]{"CRMCustomerLabelsPage", "CRMTagCustomersPage"};
        Intent refreshIntent = new Intent("refreshTags");
        // The label name is sent at most once. For example, after a rename to VIP the first exit
        // carries labelName=VIP and clears the field.
        if(!TextUtils.isEmpty(this.pendingLabelName)) {
            refreshIntent.putExtra("labelName", this.pendingLabelName);
            this.pendingLabelName = "";
        }

        ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage(listenerPages, refreshIntent);
        this.getActivity().setResult(-1, refreshIntent);
        this.getActivity().finish();
    }

    private void showEditLabelNameDialog() {
        // One-element array so the anonymous listeners can update the name. It starts as the
        // current label, so confirming without typing saves that same name again.
        final String[] name = new String[1];
        EditTextAlertDialog.Builder builder = new EditTextAlertDialog.Builder(this.getContext());
        String currentLabel = this.labelNameView.getText().toString();
        if(!TextUtils.isEmpty(currentLabel)) {
            name[0] = currentLabel;
        }

        builder.setTitle(R.string.crm_edit_label_dialog_title).setText(currentLabel).setHint(R.string.crm_create_label_name_dialog_hint).setNegativeButton(R.string.crm_com_cancel, (DialogInterface.OnClickListener)null).setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(TextUtils.isEmpty(name[0])) {
                    WDToastUtils.show(getContext(), R.string.crm_please_input_label_name);
                } else {
                    ((EditLabelPresenter)getPresenter()).saveLabelName(name[0]);
                }

            }
        }).setOnEditTextCreatedListener(new EditTextAlertDialog.Builder.OnEditTextCreatedListener() {
            public void onEditTextCreated(Dialog dialog, final EditText editText) {
                editText.selectAll();
                // After selectAll, the cursor is collapsed to the end of the current text, so
                // typing appends.
                editText.setSelection(currentLabel.length());
                TextWatcher mTextWatcher = new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable editable) {
                        // Caps the name at 10 characters by deleting the overflow just before the
                        // cursor. For example, typing 2 characters at the end of a 10-character
                        // name gives length 12 and editEnd 12, so editStart is 10 and characters
                        // 10 to 12 are removed. The delete re-enters this watcher, which then sees
                        // 10 characters and only updates name[0]. When editStart would be below 0,
                        // nothing is deleted.
                        if(editable.toString().length() > 10) {
                            WDToastUtils.show(Framework.appContext(), R.string.crm_out_of_text_length);
                            int editEnd = editText.getSelectionEnd();
                            int editStart = editEnd - (editable.toString().length() - 10);
                            if(editStart >= 0 && editStart < editEnd) {
                                editable.delete(editStart, editEnd);
                            }
                        }

                        // Stored trimmed, so a name made only of spaces counts as empty when
                        // confirmed.
                        name[0] = editable.toString().trim();
                    }
                };
                editText.addTextChangedListener(mTextWatcher);
            }
        });
        builder.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Done item; 2 is MenuItem.SHOW_AS_ACTION_ALWAYS. Clicking it leaves the same way as back.
        this.doneMenuItem = menu.add("");
        this.doneMenuItem.setTitle(R.string.crm_com_done);
        this.doneMenuItem.setShowAsAction(2);
        this.doneMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                exitWithResult();
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    public String getTagId() {
        return this.tagId;
    }

    public void updateLabelInfo(LabelInfo labelInfo) {
        // Called after a create or rename succeeds. Adopting the returned tag_id makes the next
        // save a rename and gives add-customer and delete-label a tag, and the delete-label footer
        // becomes visible.
        this.labelNameView.setText(labelInfo.tag_name);
        this.pendingLabelName = labelInfo.tag_name;
        this.tagId = labelInfo.tag_id;
        this.footerView.setVisibility(View.VISIBLE);
        if(this.doneMenuItem != null) {
            // Done is enabled only when the shown name is not empty.
            this.doneMenuItem.setEnabled(!TextUtils.isEmpty(this.labelNameView.getText()));
        }

    }

    public void refreshCustomers() {
        this.refreshLoader(false, true);
    }

    private void attachHeaderFooter() {
        // Returns early when called before initResourceRefs has created the adapter.
        if(this.customerAdapter == null) {
            return;
        }
        // A header is added only when none exists. Footers are scanned for footerHolder so it is
        // not added twice.
        if(this.customerAdapter.getAttachment().getHeaderCount() < 1) {
            if(this.headerHolder != null) {
                this.customerAdapter.getAttachment().addHeader(this.headerHolder);
            }
        }

        boolean hasfooterholder = false;
        int footerSize = this.customerAdapter.getAttachment().getFooterCount();

        int i;
        for(i = 0; i < footerSize; ++i) {
            if(this.customerAdapter.getAttachment().getFooter(i).equals(this.footerHolder)) {
                hasfooterholder = true;
            }
        }

        if(!hasfooterholder) {
            this.customerAdapter.getAttachment().addFooter(this.footerHolder);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so any other result code is ignored. Results that arrive while
        // loading is already showing are ignored too.
        if(resultCode != -1) {
            return;
        }

        if(this.isLoadingShowing()) {
            return;
        }

        if(this.customerAdapter.getDataCount() == 0) {
            this.showLoading();
        }

        // Page 0 is reloaded only when the returned intent's action is refreshTags.
        if(data != null && "refreshTags".equals(data.getAction())) {
            ((EditLabelPresenter)getPresenter()).requestPage(false, false, 0);
        }

    }
}
