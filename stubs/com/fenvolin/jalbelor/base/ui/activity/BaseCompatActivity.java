package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.jalbelor.base.ui.PageOverlayLayout;
import com.fenvolin.jalbelor.host.Boostbus;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;

import butterknife.ButterKnife;

/**
 * Stand-in for the host's base page: takes its layout, title and overlay from the page's X_Secretary,
 * binds the page's views with butterknife, shows loading, error and blank states over the content, and
 * receives boostbus messages (handleMessage) while it is open.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    /** The page's own log. */
    protected final com.fenvolin.lib.log.Logger logger = com.fenvolin.lib.log.Logger.getLogger(getClass().getSimpleName());

    private View pageLayout;
    private PageOverlayLayout overlayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentView contentView = BaseSecretary.find(getClass());
        if (contentView != null) {
            showPage(contentView.value(), contentView.overlay() && isNeedOverlay());
            if (contentView.title() != 0) {
                setTitle(contentView.title());
            }
            android.view.ViewGroup content = findViewById(android.R.id.content);
            View appBar = onCreateAppBar(getLayoutInflater(), content, savedInstanceState, pageLayout);
            if (appBar != null) {
                android.widget.LinearLayout withBar = new android.widget.LinearLayout(this);
                withBar.setOrientation(android.widget.LinearLayout.VERTICAL);
                View root = content.getChildAt(0);
                content.removeView(root);
                withBar.addView(appBar);
                withBar.addView(root, new android.widget.LinearLayout.LayoutParams(-1, -1));
                setContentView(withBar);
            }
            ButterKnife.bind(this);
        }
        Boostbus.opened(this, getCurPageAlias());
    }

    @Override
    protected void onDestroy() {
        Boostbus.closed(this);
        super.onDestroy();
    }

    /** The title bar's back and the back key's default: closes the page; a page that asks first overrides it. */
    protected void onBackClick() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackClick();
        return true;
    }

    /** A page's own app bar, shown above its content; null keeps the host's title bar. */
    public com.google.android.material.appbar.AppBarLayout onCreateAppBar(LayoutInflater inflater, android.view.ViewGroup parent, Bundle savedInstanceState, View content) {
        return null;
    }

    /** The result handed back to the page that opened this one, as extras. */
    public void setResult(int resultCode, Bundle data) {
        setResult(resultCode, new Intent().putExtras(data));
    }

    public boolean isNeedAppbar() {
        return true;
    }

    public boolean isNeedOverlay() {
        return true;
    }

    public void initHeaderView(LayoutInflater inflater) {
    }

    public void initFooterView(LayoutInflater inflater) {
    }

    /** The page's own layout, inside the overlay. */
    public View getPageLayout() {
        return pageLayout;
    }

    public PageOverlayLayout getPageOverlayLayout() {
        return overlayLayout;
    }

    /** The page's title bar, which popups hang from. */
    public View getTopbar() {
        return getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
    }

    public Context getContext() {
        return this;
    }

    /** The alias the page was opened by. */
    public String getCurPageAlias() {
        return getIntent().getStringExtra(HostPageActivity.ALIAS);
    }

    /** A boostbus message sent to this page's alias. */
    public void handleMessage(Intent intent) {
    }

    /** The error overlay's retry. */
    public void onReload() {
    }

    /**
     * The older host's way: a page that sets its own layout gets the loading, error and blank
     * views over it when it asks for them, and its title from getCustomerTitle.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (pageLayout != null || !isNeedLoadStatusView()) {
            super.setContentView(layoutResID);
            return;
        }
        showPage(layoutResID, true);
        if (getCustomerTitle() != null) {
            setTitle(getCustomerTitle());
        }
    }

    /** Inflates the page's layout and shows it, under the loading, error and blank views when asked. */
    private void showPage(int layoutResID, boolean overlay) {
        pageLayout = getLayoutInflater().inflate(layoutResID, null);
        if (overlay) {
            overlayLayout = new PageOverlayLayout(this, pageLayout, this::onReload);
            super.setContentView(overlayLayout);
        } else {
            super.setContentView(pageLayout);
        }
    }

    protected boolean isNeedLoadStatusView() {
        return false;
    }

    /** The older name of isNeedAppbar; the host's title bar is always shown. */
    protected boolean isNeedTitleBar() {
        return isNeedAppbar();
    }

    protected String getCustomerTitle() {
        return null;
    }

    /** Opens a link: a kdbridge link's page, or a web page. */
    public void openJumpUrl(String url) {
        if (com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil.isBridgeUrl(url)) {
            com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil.handleBridgeUrl(this, url, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            com.fenvolin.jalbelor.base.util.WDWebPageHelper.openWebPage(this, bundle);
        }
    }

    /** The older host's handle on the page's loading, error and blank views. */
    public DecorViewDelegate getDecorViewDelegate() {
        return new DecorViewDelegate();
    }

    public class DecorViewDelegate {
        public void showLoadingDialog(boolean isShowOverlay, boolean cancelable) {
            showLoading("", isShowOverlay, cancelable);
        }

        public void dismissLoadingDialog() {
            hideLoading();
        }

        public void showNoData(String message) {
            showBlank(message);
        }

        public void showError(boolean showRetry, boolean cancelable, String message) {
            BaseCompatActivity.this.showError(message);
        }

        public void showErrorByToast(String message) {
            showToast(message);
        }
    }

    public void showLoading() {
        showLoading("", true, true);
    }

    public void showLoading(String message, boolean isShowOverlay, boolean cancelable) {
        if (overlayLayout != null) {
            overlayLayout.getLoadingOverlay().show(message);
        }
    }

    public void hideLoading() {
        if (overlayLayout != null) {
            overlayLayout.getLoadingOverlay().hide();
        }
    }

    public void showError(String message) {
        if (overlayLayout == null) {
            showToast(message);
            return;
        }
        overlayLayout.showError(message);
    }

    /** The refusal a request met, shown over the content. */
    public void showError(com.fenvolin.jalbelor.network.api.IRequestError error) {
        showError(error.getDescription());
    }

    public void hideError() {
        if (overlayLayout != null) {
            overlayLayout.getErrorOverlay().hide();
        }
    }

    public void showBlank(String message) {
        if (overlayLayout != null) {
            overlayLayout.getBlankOverlay().show(message);
        }
    }

    public void showBlank(int messageId) {
        showBlank(getString(messageId));
    }

    public void hideBlank() {
        if (overlayLayout != null) {
            overlayLayout.getBlankOverlay().hide();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    /** The host's server-configured popups for this page; the host stand-in has none. */
    public MulDialogManager getMulDialogManager() {
        return new MulDialogManager();
    }

    /** Shows the popups configured for a page, when there are any. */
    public static class MulDialogManager {
        public void checkShowCommonPopupView(String pageAlias) {
        }
    }

    /** The refusal a request met, in the backend's words. */
    public void showToast(com.fenvolin.jalbelor.network.api.IRequestError error) {
        showToast(error.getDescription());
    }
}
