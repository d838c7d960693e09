package com.fenvolin.jalbelor.base.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenvolin.jalbelor.base.ui.PageOverlayLayout;
import com.fenvolin.jalbelor.host.Boostbus;
import com.fenvolin.jalbelor.host.HostPageActivity;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Stand-in for the host's base fragment: the same as BaseCompatActivity for a part of a page. It
 * receives the boostbus messages sent to its activity's alias.
 */
public abstract class BaseCompatFragment extends Fragment {

    private PageOverlayLayout overlayLayout;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isNeedAppbar());
    }

    /** A part of a page that has the app bar also puts its items in the page's menu. */
    public boolean isNeedAppbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentView contentView = BaseSecretary.find(getClass());
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View page = inflater.inflate(contentView.value(), container, false);
        if (contentView.overlay() && isNeedOverlay()) {
            overlayLayout = new PageOverlayLayout(getContext(), page, this::onReload);
            return overlayLayout;
        }
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onContentViewCreated(view, savedInstanceState);
        Boostbus.opened(this, getActivity().getIntent().getStringExtra(HostPageActivity.ALIAS));
    }

    @Override
    public void onDestroyView() {
        Boostbus.closed(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** The page's own views are bound. */
    public void onContentViewCreated(View contentView, Bundle savedInstanceState) {
    }

    /** The title bar of the page, which popups hang from. */
    public View getTopbar() {
        return getActivity().getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
    }

    public boolean isNeedOverlay() {
        return true;
    }

    public PageOverlayLayout getPageOverlayLayout() {
        return overlayLayout;
    }

    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /** A boostbus message sent to the alias of this fragment's page. */
    public void handleMessage(Intent intent) {
    }

    /** The error overlay's retry. */
    public void onReload() {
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

    public void showBlank(String message) {
        if (overlayLayout != null) {
            overlayLayout.getBlankOverlay().show(message);
        }
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int messageId) {
        showToast(getString(messageId));
    }
}
