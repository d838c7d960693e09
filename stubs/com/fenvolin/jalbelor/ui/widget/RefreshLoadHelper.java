package com.fenvolin.jalbelor.ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stand-in for the host's older pull-to-refresh and load-more helper: a pull asks the listener to
 * refresh; scrolling to the last row asks it for the next page while more may come (setLoading 1),
 * and not again until the page has said how it went (1 more may come, 0 no more, -1 failed).
 */
public class RefreshLoadHelper {

    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoad();
    }

    private final SwipeRefreshLayout refreshLayout;
    private OnRefreshLoadListener listener;
    private int state = 0;
    private boolean loading;

    public RefreshLoadHelper(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (state == 1 && !loading && listener != null && manager != null
                        && manager.findLastVisibleItemPosition() >= view.getAdapter().getItemCount() - 1) {
                    loading = true;
                    listener.onLoad();
                }
            }
        });
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setLoading(int state) {
        this.state = state;
        loading = false;
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }
}
