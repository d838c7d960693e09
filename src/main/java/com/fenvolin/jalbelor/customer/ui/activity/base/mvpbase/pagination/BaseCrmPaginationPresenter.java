/*
 * Drives the request cycle for a paged list. requestPage records the starting page, can show a
 * loading state, and sends a request built from the viewer's parameters. loadNextPage sends the
 * stored currentPage again. Success and failure results reach the viewer only while it reports
 * isAdded. handleListResponse chooses between resetting and appending, and moves currentPage
 * forward after each non-empty page. The URL fields must be filled before any request is sent.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination;

import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.jalbelor.customer.ui.CallBackFactory;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.BaseCrmPresenter;
import com.fenvolin.jalbelor.customer.ui.callback.CrmCallback;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;

public abstract class BaseCrmPaginationPresenter<P extends BaseCrmPaginationViewer, ResponseBody extends Parcelable, ListItem>
		extends BaseCrmPresenter<P, ResponseBody> implements CallBackFactory<ListItem>, CrmCallback {

	/**
	 * Page number the next loadNextPage call will request. requestPage sets it and each non-empty
	 * page adds one. For example, requestPage(..., 0) sends page 0, a non-empty reply makes it 1,
	 * and the next loadNextPage sends page 1.
	 */
	protected int currentPage;

	/**
	 * Number treated as the first page. handleListResponse compares incoming page numbers against
	 * it to choose between resetting the list and appending to it.
	 */
	public int pageIndex = 0;

	@Override
	public void handleMainSuccessResponse(Object o, int pageIndex) {
		handleSuccess((ResponseBody) (Parcelable) o, pageIndex);
	}

	public void loadNextPage() {
		sendRequest(currentPage);
	}

	public void requestPage(boolean onReload, boolean clearData, int page) {
		this.currentPage = page;
		if (onReload) {
			this.showLoading("", true, clearData);
		}
		this.sendRequest(page);
	}

	private void sendRequest(int page) {
		// Throws when any of the three URL parts is empty, so a subclass must fill them before the
		// first request.
		if (TextUtils.isEmpty(this.mUrlScope) || TextUtils.isEmpty(this.mUrlName) || TextUtils.isEmpty(this.mUrlVersion)) {
			throw new IllegalStateException("error: method initUrlThor() should be called");
		}
		// The viewer builds the request body for this page, and a null result is rejected the same
		// way.
		Object params = this.getViewer().constructParams(page);
		if (params == null) {
			throw new IllegalStateException("error: method constructParams(int) should be called");
		}
		// A callback is built for each page so the reply carries the page number it was requested
		// for.
		ApiExecManager.getInstance().asyncThorRequest(this.mUrlScope, this.mUrlName, this.mUrlVersion, params, constructCallBack(page));
	}

	public void handleSuccess(ResponseBody response, int pageIndex) {
		// Drops the reply when the viewer is no longer added, so late replies do not touch a
		// detached view.
		if (!this.getViewer().isAdded()) {
			return;
		}
		this.getViewer().handleSuccess(response, pageIndex);
	}

	public void handleRequestError(IRequestError response, int pageIndex) {
		if (!this.getViewer().isAdded()) {
			return;
		}
		this.getViewer().handleRequestError(response, pageIndex);
		// Logs the error message with the endpoint name after the viewer has been told.
		CustomerUtils.logEventForClass(this.getClass(), new Object[]{"errorMessage", response.getErrorMsg(), "url", mUrlName});
	}

	// Hands a page of results to the viewer; the first page replaces the list, later pages append.
	public void handleListResponse(ArrayList<ListItem> data, int pageNumber) {
		if (pageNumber == this.pageIndex) {
			this.getViewer().clearViewList();
			if (data == null || data.isEmpty()) {
				this.getViewer().showEmptyView();
				this.getViewer().stopRefreshing();
				// An empty first page turns off pull-to-refresh and leaves currentPage unchanged.
				this.getViewer().setRefreshEnabled(false);
				this.getViewer().stopLoading();
			} else {
				this.getViewer().addListData(data, pageNumber);
				this.getViewer().stopRefreshing();
				this.getViewer().startLoading();
				this.currentPage++;
			}
		} else {
			if (data == null || data.isEmpty()) {
				// An empty later page ends load-more without moving currentPage, so another
				// loadNextPage asks for the same page number.
				this.getViewer().stopLoadMore();
			} else {
				this.getViewer().addListData(data, pageNumber);
				this.getViewer().startLoading();
				this.currentPage++;
			}
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
