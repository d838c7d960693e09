/*
 * Base screen for the customer-management pages that holds the remote endpoint coordinates (scope,
 * name, version) and the page title, and runs subclass setup in a fixed order. onCreate calls the
 * superclass first, then initUrlThor so the subclass can fill the endpoint fields, then
 * initResourceRefs. The request subclasses read those fields before sending and throw if any is
 * empty. So initUrlThor must assign at least mUrlName.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;

public abstract class BaseCrmCompatActivity extends BaseCompatActivity{

    /**
     * Default scope and version, so a subclass usually only needs to set mUrlName in initUrlThor.
     */
    protected String mUrlScope = "wdcrm";//default
    protected String mUrlName;
    protected String mUrlVersion = "1.0";//default

    /**
     * Kept separately from the live title so subclasses can change the displayed title and still
     * restore this one.
     */
    protected String mOriginalTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base layout exists before the endpoint and views are
        // set up.
        initUrlThor();
        initResourceRefs();
    }

    protected void setOriginalTitle(int res) {
        setOriginalTitle(getResources().getString(res));
    }

    protected void setOriginalTitle(String title) {
        mOriginalTitle = title;
        setTitle(mOriginalTitle);
    }

    public boolean isNeedAppbar() {
        return true;
    }

    public boolean isNeedOverlay() {
        return true;
    }

    public boolean isLoading() {
        // Reports whether the loading overlay of the page overlay layout is currently visible.
        return getPageOverlayLayout().getLoadingOverlay().isShowing();
    }

    protected void handleMainFailureResponse(IRequestError error, int pageIndex){
        CustomerUtils.logEventForClass(getClass(),
                "errorMessage", error.getErrorMsg(), "url", mUrlName);
        String errorMsg = error.getErrorMsg();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the generic
        // network-error string.
        errorMsg = TextUtils.isEmpty(errorMsg) ? getString(R.string.crm_custom_search_net_error) : errorMsg;
        showError(errorMsg);
    }

    //////////////////////////////////////////////////////////
    //  Abstract methods
    /////////////////////////////////////////////////////////

    protected abstract void initUrlThor();

    protected abstract void initResourceRefs();

    //////////////////////////////////////////////////////////
    //  Protected Methods
    //////////////////////////////////////////////////////////

    /**
     * If body has a headerView, implement this method
     */
    protected void initHeaderView(){

    }

    /**
     * If body has a footerView, implement this method
     */
    protected void initFooterView(){

    }

}
