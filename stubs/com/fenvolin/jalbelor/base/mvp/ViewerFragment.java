package com.fenvolin.jalbelor.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.lib.mvp.ViewerContext;
import com.fenvolin.lib.mvp.itfc.IPresenter;
import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * Stand-in for the host's viewer: a page fragment (layout from its X_Secretary, views bound by its
 * X_ViewBinding) with the presenter ViewerActivity made for it. It is told its context when attached
 * (onAttach(ViewerContext)) and its presenter once created, before its views are set up
 * (onAttach(IPresenter)); it gets its page's menu, back key and activity results.
 */
public abstract class ViewerFragment<P> extends BaseCompatFragment implements IViewer {

    IPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttach(new ViewerContext(context));
    }

    public void onAttach(ViewerContext viewerContext) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onAttach(presenter);
        super.onViewCreated(view, savedInstanceState);
    }

    public void onAttach(IPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    /** The back key; true when the viewer has handled it. */
    public boolean onBackPressed() {
        return false;
    }
}
