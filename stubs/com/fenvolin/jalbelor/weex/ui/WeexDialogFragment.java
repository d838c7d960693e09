package com.fenvolin.jalbelor.weex.ui;

import androidx.fragment.app.DialogFragment;

import com.fenvolin.jalbelor.weex.ui.listener.WeexListener;

/**
 * Stand-in for the host's Weex page in a dialog: there is no Weex engine here, so when it starts it
 * tells its listener to degrade (show the native screen instead) and closes.
 */
public class WeexDialogFragment extends DialogFragment {

    private WeexListener listener;

    public void setWeexkListener(WeexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.degrade(getArguments() == null ? null : getArguments().getString("pageAlias"));
        }
        dismissAllowingStateLoss();
    }
}
