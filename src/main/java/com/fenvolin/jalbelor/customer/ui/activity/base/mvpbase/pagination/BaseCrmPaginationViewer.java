/*
 * View half of the paged list. It owns the PageLoader and turns its refresh and load-more events
 * into presenter requests. It also offers the loader and empty-view operations the presenter calls
 * when results arrive. Refresh always asks for the presenter's first page index, while load-more
 * lets the presenter pick the page from its own counter. Subclasses must assign pageLoader before
 * results arrive, because most methods here use it without a null check.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination;

import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.BaseCrmViewer;
import com.fenvolin.jalbelor.customer.ui.ListDataView;
import com.fenvolin.jalbelor.customer.ui.callback.CrmCallback;
import com.fenvolin.jalbelor.network.api.IRequestError;

public abstract class BaseCrmPaginationViewer<T extends BaseCrmPaginationPresenter, RequestBody extends Parcelable, ListItem>
		extends BaseCrmViewer<T, RequestBody> implements OnPageLoaderListener, CrmCallback, ListDataView<RequestBody, ListItem> {

	protected PageLoader pageLoader;

	@Override
	public void handleMainSuccessResponse(Object o, int pageIndex) {
		// The cast goes through Parcelable, so a reply that is not Parcelable throws
		// ClassCastException here.
		handleSuccess((RequestBody) (Parcelable) o, pageIndex);
	}

	protected void refresh() {
		refreshLoader(true, true);
	}

	protected void refreshLoader(boolean pulltoRefresh, boolean showWait) {
		if (pageLoader != null) {
			pageLoader.doRefresh(pulltoRefresh, showWait);
		}
	}

	@Override
	public void onRefresh() {
		beforeRefresh();
		// A refresh neither shows a loading overlay nor clears data; onCrmReload is the path that
		// does both.
		fetchData();
	}

	public void fetchData() {
		this.getPresenter().requestPage(false, false, this.getPresenter().getPageIndex());
	}

	@Override
	public void onLoad(int page) {
		// The page argument is ignored; the presenter's currentPage decides which page is fetched.
		this.getPresenter().loadNextPage();
	}

	@Override
	public void onCrmReload() {
	    getPresenter().requestPage(true, true, this.getPresenter().getPageIndex());
	}

	public void handleSuccess(RequestBody response, int pageIndex) {
	}

	public void handleRequestError(IRequestError error, int pageIndex) {
		String errorMessage = error.getDescription();
		if (TextUtils.isEmpty(errorMessage)) {
			// Falls back to a generic network-error string when the error has no description.
			errorMessage = getString(R.string.crm_custom_search_net_error);
		}
		// A failed first page replaces the screen with the error. A failed later page only shows a
		// toast, so the rows already loaded stay visible.
		if (pageIndex == 0) {
			showError(errorMessage);
			pageLoader.setRefreshing(0);
		} else {
			showToast(errorMessage);
			pageLoader.setLoading(-1);
		}
	}

	public void showEmptyView() {
		showBlank(getContext().getString(R.string.crm_nodata));
		pageLoader.setLoading(0);
	}

	public void stopLoadMore() {
		pageLoader.setLoading(0);
	}

	public void setRefreshEnabled(boolean enabled) {
		pageLoader.setRefreshable(enabled);
	}

	public void stopRefreshing() {
		// Only calls setRefreshing(0) when the loader reports that it is refreshing.
		if (pageLoader.isRefreshing(1)) {
			pageLoader.setRefreshing(0);
		}
	}

	public void stopLoading() {
		pageLoader.setLoading(0);
	}

	public void startLoading() {
		pageLoader.setLoading(1);
	}

	public void beforeRefresh() {

	}
}
