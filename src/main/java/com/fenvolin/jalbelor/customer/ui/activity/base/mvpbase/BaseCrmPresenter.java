/*
 * Holds the request scope, name and version for CRM presenters. The viewer calls initUrlThor on
 * attach, and that is where mUrlName must be set before the single-page presenter sends a request.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase;

import android.os.Parcelable;

import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.customer.ui.UrlInitializer;

/**
 * Crm MVP Presenter公共基类，持有接口请求的scope、name和version
 */

public abstract class BaseCrmPresenter<P extends BaseCrmViewer,T extends Parcelable> extends BasePresenter<P> implements IBasePresenter, UrlInitializer {
    protected String mUrlScope = "wdcrm";
    protected String mUrlName;
    protected String mUrlVersion = "1.0";
}
