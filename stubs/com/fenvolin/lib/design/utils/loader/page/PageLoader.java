package com.fenvolin.lib.design.utils.loader.page;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.widget.PageLoadFooterView;

/**
 * Stand-in for the host's list pager: pull to refresh through a SwipeRefreshLayout, and the next page
 * when the list is scrolled to its last row while loading is idle, with a load-more footer under an
 * AbsAdapter's rows. States: refreshing 1 / 0; loading 1 idle (more pages), 0 at the end, -1 failed
 * (scrolling or a tap on the footer asks again), 2 while a page loads.
 */
public class PageLoader {

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshView;
    private final OnPageLoaderListener listener;
    private final ILoaderFooterView footerView;
    private int loading = 1;
    private int loadedIndex;

    private PageLoader(Builder builder) {
        recyclerView = builder.recyclerView;
        refreshView = builder.refreshView;
        listener = builder.listener;
        if (builder.footerView != null) {
            footerView = builder.footerView;
        } else {
            PageLoadFooterView footer = new PageLoadFooterView(recyclerView.getContext());
            footer.setPageLoader(this);
            footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            if (recyclerView.getAdapter() instanceof AbsAdapter) {
                ((AbsAdapter<?>) recyclerView.getAdapter()).getAttachment()
                        .addFooter(new AttachmentViewHolder(recyclerView.getContext(), footer));
            }
            footerView = footer;
        }
        if (refreshView != null) {
            refreshView.setOnRefreshListener(() -> listener.onRefresh());
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                loadMoreAtEnd();
            }
        });
    }

    /** The same, for a list given as a plain view. */
    public static Builder newBuilder(android.view.View list) {
        return newBuilder((RecyclerView) list);
    }

    public static Builder newBuilder(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    /** Asks for the next page when the last row shows and the list is idle or its last load failed. */
    public void loadMoreAtEnd() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int rows = adapter instanceof AbsAdapter ? ((AbsAdapter<?>) adapter).getDataCount()
                : adapter == null ? 0 : adapter.getItemCount();
        if (!(manager instanceof LinearLayoutManager) || rows == 0
                || (loading != 1 && loading != -1) || isRefreshing(1)) {
            return;
        }
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            setLoading(2);
            listener.onLoad(++loadedIndex);
        }
    }

    public void setRefreshing(int state) {
        if (refreshView != null) {
            refreshView.setRefreshing(state == 1);
        }
    }

    public boolean isRefreshing(int state) {
        return (refreshView != null && refreshView.isRefreshing() ? 1 : 0) == state;
    }

    public void setLoading(int state) {
        loading = state;
        if (state == 1) {
            footerView.onLoadingIdle();
        } else if (state == 0) {
            footerView.onLoadingEnd();
        } else if (state == -1) {
            footerView.onLoadingFail();
        } else {
            footerView.onLoading();
        }
    }

    public boolean isLoading(int state) {
        return loading == state;
    }

    public void setRefreshable(boolean refreshable) {
        if (refreshView != null) {
            refreshView.setEnabled(refreshable);
        }
    }

    public boolean isRefreshable() {
        return refreshView != null && refreshView.isEnabled();
    }

    /** Starts a refresh, showing the refresh spinner when asked, and tells the listener when notify is set. */
    public void doRefresh(boolean showRefreshing, boolean notify) {
        loadedIndex = 0;
        setRefreshing(showRefreshing ? 1 : 0);
        if (notify) {
            listener.onRefresh();
        }
    }

    public void doRefresh() {
        doRefresh(false, true);
    }

    public void doRefresh(boolean showRefreshing) {
        doRefresh(showRefreshing, true);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private SwipeRefreshLayout refreshView;
        private OnPageLoaderListener listener;
        private ILoaderFooterView footerView;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setRefreshView(SwipeRefreshLayout refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public Builder setOnPageLoaderListener(OnPageLoaderListener listener) {
            this.listener = listener;
            return this;
        }

        /** A footer of the list's own in place of the pager's load-more footer. */
        public Builder setFooterView(ILoaderFooterView footerView) {
            this.footerView = footerView;
            return this;
        }

        public PageLoader build() {
            return new PageLoader(this);
        }
    }
}
