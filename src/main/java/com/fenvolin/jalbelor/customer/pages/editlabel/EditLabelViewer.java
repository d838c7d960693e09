/*
 * Screen for creating or editing a customer label. A header holds the label name and the add and
 * remove customer buttons, a paged list shows the customers, and a footer button deletes the
 * label. With no "tag_id" extra the screen runs in create mode: it loads nothing and hides the
 * delete footer until the first name save returns a LabelInfo through onLabelSaved.
 * EditLabelPresenter does the network work and calls back into onPageDataLoaded, reloadCustomers,
 * onLabelSaved and finishWithResult. Back, the done item and label deletion all leave through
 * finishWithResult.
 */
package com.fenvolin.jalbelor.customer.pages.editlabel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.butterfork.annotation.ContentView;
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
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfoList;
import com.fenvolin.jalbelor.customer.model.LabelInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageload.BaseCrmPageLoadViewer;
import com.fenvolin.jalbelor.customer.ui.adapter.CustomerListAdapter;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(value = R.layout.crm_edit_label_activity,appbar = false, overlay = true)
public class EditLabelViewer extends
        BaseCrmPageLoadViewer<EditLabelPresenter, LabelCustomerInfoList, ArrayList<LabelCustomerInfo>>
        implements View.OnClickListener,
                AbsAdapter.MessageHandler<LabelCustomerInfo>,
                AbsAdapter.OnItemClickListener<LabelCustomerInfo>,
                EditLabelContract.CustomerInfoViewerCallback {

    @BindView(R.id.customer_list)
    RecyclerView mRecyclerView;

    /**
     * Header and footer wrappers that updateHeaderFooter attaches to the adapter; they stay null
     * until inflateHeader and inflateFooter run.
     */
    private AttachmentViewHolder headerHolder;
    private AttachmentViewHolder footerHolder;
    private TextView labelNameView;
    private LinearLayout addCustomerLayout;
    private LinearLayout delCustomerLayout;
    private CustomerListAdapter customerAdapter;
    /**
     * The one Bundle handed to the adapter in initList; its "status_del" entry tracks deleteMode.
     */
    private Bundle argumentsBundle;
    /**
     * Delete-label footer view, hidden in create mode until a save succeeds.
     */
    private View footerView;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks it first.
     */
    private MenuItem doneMenuItem;
    /**
     * Label id from the intent, where empty means create mode; onLabelSaved replaces it with the
     * id the server returns.
     */
    private String tagId;
    /**
     * True while rows are in remove mode. The remove-customer button toggles it, and while it is
     * set a row tap opens nothing.
     */
    private boolean deleteMode = false;
    /**
     * Name from the last successful save; it goes out once with the result intent and is then
     * cleared.
     */
    private String pendingLabelName;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs labelNameView, delCustomerLayout and footerView to be set already by inflateHeader
        // and inflateFooter, because both branches use them.
        tagId = getActivity().getIntent().getStringExtra("tag_id");
        int title = R.string.crm_create_label;
        // Create mode attaches the header and footer directly, then hides the remove-customer and
        // delete-label controls.
        if (TextUtils.isEmpty(tagId)) {
            updateHeaderFooter();
            setDelButtonVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            //编辑
            String tagName =  getActivity().getIntent().getStringExtra("tag_name");
            labelNameView.setText(tagName);
            // A missing count extra reads as 0, which hides the remove button. Page 0 is then
            // loaded, and onPageDataLoaded corrects the button from the real list.
            boolean hasCustomers = getActivity().getIntent().getLongExtra("tag_customer_count", 0) != 0 ;
            setDelButtonVisibility(hasCustomers ? View.VISIBLE : View.GONE);
            getPresenter().loadPage(0);
            title = R.string.crm_edit_label;
        }
        updateTitle(getString(title));
    }

    @Override
    public void inflateHeader(LayoutInflater inflater) {
        // Inflated against mRecyclerView without attaching it, so the list's layout params apply
        // while the adapter decides where the view goes.
        View headerView = inflater.inflate(R.layout.crm_edit_label_list_header, mRecyclerView, false);
        labelNameView = (TextView) headerView.findViewById(R.id.label_name);
        labelNameView.setOnClickListener(this);
        addCustomerLayout = (LinearLayout) headerView.findViewById(R.id.add_customer);
        addCustomerLayout.setOnClickListener(this);
        delCustomerLayout = (LinearLayout) headerView.findViewById(R.id.del_customer);
        delCustomerLayout.setOnClickListener(this);
        // All three header views route their taps to onClick, which switches on the view id.
        headerHolder = new AttachmentViewHolder(getContext(), headerView);
    }



    @Override
    public void inflateFooter(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.crm_customer_list_footer, mRecyclerView, false);
        // Deleting needs a network connection; offline, the tap only shows a toast and sends no
        // log.
        footerView.findViewById(R.id.del_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WDHttpUtils.hasNetWork(getContext())) {
                    showDeleteConfirm();
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050532, tagId, null);
                } else {
                    WDToastUtils.show(getContext(), R.string.crm_error_net_fail);
                }

            }
        });
        footerHolder = new AttachmentViewHolder(getContext(), footerView);
    }

    @Override
    public boolean onPageDataLoaded(LabelCustomerInfoList response, int page) {
        // 第一页
        if (page == 0 && response.list != null) {
            setDelButtonVisibility(response.list.size() == 0 ? View.GONE : View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onPageError(IRequestError error, int page) {
        // With no rows yet, the whole page shows the error. If rows exist they stay, and only the
        // footer loader state changes.
        if (customerAdapter.getDataCount() == 0) {
            showError(error.getErrorMsg());
        } else {
            pageLoader.setLoading(-1);
        }
        hideLoading();
    }

    @Override
    public void initList(View rootView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        customerAdapter = new CustomerListAdapter(getContext(), new CustomerListAdapter.Config());
        customerAdapter.setOnItemClickListener(this);
        customerAdapter.setMessageHandler(this);
        // The same Bundle instance is kept so that onClick can update "status_del" later.
        argumentsBundle = new Bundle();
        argumentsBundle.putBoolean("status_del", deleteMode);
        customerAdapter.setArguments(argumentsBundle);
        mRecyclerView.setAdapter(customerAdapter);

        PageLoadFooterView footerView = new PageLoadFooterView(getContext());
        footerView.setKeepHeight(false);
        // This viewer is the listener for page-load events.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setOnPageLoaderListener(this)
                .setFooterView(footerView)
                .build();
    }

    @Override
    public void showEmptyState() {
        pageLoader.setLoading(0);
    }

    @Override
    public void showEndOfList() {
        pageLoader.setLoading(0);
    }

    @Override
    public void appendCustomers(ArrayList<LabelCustomerInfo> customers) {
        // Rows are appended, not replaced; clearData empties the list. Receiving rows enables the
        // done item.
        customerAdapter.getDataSet().addAll(customers);
        customerAdapter.notifyDataSetChanged();
        if (doneMenuItem != null) {
            doneMenuItem.setEnabled(true);
        }
    }

    @Override
    public void clearData() {
        // Re-attaches the header and footer where missing, then empties the row data.
        updateHeaderFooter();
        customerAdapter.getDataSet().clear();
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the paging parameters for the list request; for example, page 2 gives tag_id, page
     * "2" and page_size "20".
     */
    public Map<String, String> buildQueryParams(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", tagId);
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_name:
                //编辑标签名
                showEditLabelDialog();
                break;
            case R.id.add_customer:
                //增加客户
                if (TextUtils.isEmpty(labelNameView.getText())) {
                    WDToastUtils.show(getContext(), R.string.crm_please_input_label_name);
                } else {
                    Bundle args = new Bundle();
                    args.putString("tagId", tagId);
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMLabelAddCustomersPage", args);
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050531, null, null, getString(R.string.crm_add_customer));
                }
                break;
            case R.id.del_customer:
                //删除客户
                deleteMode = !deleteMode;
                argumentsBundle.putBoolean("status_del", deleteMode);
                customerAdapter.notifyDataSetChanged();
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050531, null, null, getString(R.string.crm_del_customer));
                break;
        }

    }

    /**
     * 删除标签提示框
     */
    private void showDeleteConfirm() {
        TextAlertDialog dialog = new TextAlertDialog.Builder(getContext()).setMessage(R.string.crm_delete_label_alert)
                .setNegativeButton(R.string.crm_com_cancel, null)
                .setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Loading is shown here because deleteLabel never shows it; the presenter
                        // hides it on both outcomes.
                        showLoading();
                        getPresenter().deleteLabel();
                    }
                }).create();
        dialog.show();
    }

    /**
     * 设置删除按钮的样式和可见性
     */
    private void setDelButtonVisibility(int visibility) {

        // Does nothing when the visibility is unchanged. Otherwise the add button is centered when
        // the remove button is visible, and left-aligned when it is invisible or gone.
        if (delCustomerLayout.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                addCustomerLayout.setGravity(Gravity.CENTER);
            } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
                addCustomerLayout.setGravity(Gravity.LEFT);
            }
            delCustomerLayout.setVisibility(visibility);
        }
    }

    @Override
    public void handleMessage(Intent intent) {
        // A "refreshTags" message from elsewhere reloads the list with the same arguments that
        // reloadCustomers uses.
        if ("refreshTags".equals(intent.getAction())) {
            refreshData(false, true);
        }
    }

    @Override
    public void onRefreshStart() {
        // The full-screen loading indicator appears only when the list is empty.
        if (customerAdapter.getDataCount() == 0) {
            showLoading();
        }
    }

    @Override
    public void handlerMessage(String action, int position, LabelCustomerInfo item, Bundle bundle) {
        // A row "del" action removes that customer from this label on the server; on success the
        // list reloads.
        if ("del".equals(action)) {
            getPresenter().removeCustomerFromLabel(item);
        }
    }

    @Override
    public Object getItemAt(int position) {
        // Treats the given position as a page number and returns the query map for that page.
        return buildQueryParams(position);
    }

    @Override
    public boolean onItemClick(int adapterPosition, LabelCustomerInfo customerInfo) {
        // In remove mode a row tap does nothing. Visitors (is_visitor 1) get a dialog, but if the
        // activity is finishing the else branch opens the detail page.
        if (!deleteMode) {
            //客户详情页
            if (customerInfo.is_visitor == 1 && !isActivityFinishing()) {
                CustomerHelper.createVisitorDialog(getContext()).show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("buyer_id", customerInfo.buyer_id);
                bundle.putString("source", getString(R.string.crm_header_title_tag));
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMDetailInfoPage", bundle);
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back always finishes with a result, so the listening pages get "refreshTags".
        finishWithResult();
        return false;
    }

    public void finishWithResult() {
        // The same intent goes to both named pages and back as the activity result.
        String[] pageNames = new String[]{"CRMMainPage", "CRMTagCustomersPage"};
        Intent intent = new Intent("refreshTags");
        // The saved name is sent only once, because it is cleared right after being put in the
        // intent.
        if (!TextUtils.isEmpty(pendingLabelName)) {
            intent.putExtra("labelName", pendingLabelName);
            pendingLabelName = "";
        }
        ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(pageNames, intent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
    private void showEditLabelDialog() {
        // A one-element array so the anonymous listeners can write the edited name. It starts as
        // the current name, so confirming without typing saves that name again; if the current
        // name is empty it stays null until the user types.
        final String[] newLabelName = new String[1];
        final EditTextAlertDialog.Builder builder = new EditTextAlertDialog.Builder(getContext());
        final String s = labelNameView.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            newLabelName[0] = s;
        }
        builder.setTitle(R.string.crm_edit_label_dialog_title)
                .setText(s)
                .setHint(R.string.crm_create_label_name_dialog_hint)
                .setNegativeButton(R.string.crm_com_cancel, null)
                .setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A name that is empty after trimming in afterTextChanged is rejected with
                        // a toast.
                        if (TextUtils.isEmpty(newLabelName[0])) {
                            WDToastUtils.show(getContext(), R.string.crm_please_input_label_name);
                        } else {
                            getPresenter().saveLabelName(newLabelName[0]);
                        }
                    }
                }).setOnEditTextCreatedListener(new EditTextAlertDialog.Builder.OnEditTextCreatedListener() {
            @Override
            public void onEditTextCreated(final Dialog dialog, final EditText editText) {
                editText.selectAll();
                // Puts the cursor at the end of the existing text.
                editText.setSelection(s.length());
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Caps the name at 10 characters by deleting the surplus just before the
                        // cursor. For example, 12 characters with the cursor at 12 gives start 10
                        // and deletes positions 10 to 12; with the cursor at 5 it deletes 3 to 5.
                        // When start would be negative, nothing is removed.
                        if (s.toString().length() > 10) {
                            WDToastUtils.show(Framework.appContext(), R.string.crm_out_of_text_length);
                            int selectionEnd = editText.getSelectionEnd();
                            int start = selectionEnd - (s.toString().length() - 10);
                            if (start >= 0 && start < selectionEnd) {
                                s.delete(start, selectionEnd);
                            }
                        }
                        // Stores the trimmed text after any capping, so the positive button always
                        // sees the capped value.
                        newLabelName[0] = s.toString().trim();
                    }
                });
            }
        });
        builder.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
       // The done item is always shown in the action bar, and a tap leaves through
       // finishWithResult.
       doneMenuItem = menu.add("");
        doneMenuItem.setTitle(R.string.crm_com_done);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        doneMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                finishWithResult();
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    public String getTagId() {
        return tagId;
    }

    public void onLabelSaved(LabelInfo labelInfo) {
        // Keeping the returned id turns later saves into renames, and showing the footer allows
        // deleting the label that now exists.
        labelNameView.setText(labelInfo.tag_name);
        pendingLabelName = labelInfo.tag_name;
        tagId = labelInfo.tag_id;
        footerView.setVisibility(View.VISIBLE);
        if (doneMenuItem != null) {
            // Done is enabled only when the name field has text.
            doneMenuItem.setEnabled(!TextUtils.isEmpty(labelNameView.getText()));
        }
    }

    public void reloadCustomers() {
        // Reload used after a customer is removed, with the same arguments as the "refreshTags"
        // message.
        refreshData(false, true);
    }


    private void updateHeaderFooter() {
        // Can be called repeatedly. The header is added only when none exists, and footerHolder
        // only when it is not already among the footers. Before initList the adapter is null and
        // nothing happens.
        if (customerAdapter != null) {
            if (customerAdapter.getAttachment().getHeaderCount() < 1 && headerHolder != null) {
                customerAdapter.getAttachment().addHeader(headerHolder);
            }
            // 没有footer
            int footerCount =  customerAdapter.getAttachment().getFooterCount();
            boolean hasFooter = false;
            for (int i=0; i<footerCount; i++) {
                if (customerAdapter.getAttachment().getFooter(i).equals(footerHolder)) {
                    hasFooter = true;
                }
            }
            if (!hasFooter) {
                customerAdapter.getAttachment().addFooter(footerHolder);
            }
        }

    }

}
