package com.fenvolin.jalbelor.share.ui.view;

import com.fenvolin.jalbelor.share.ShareType;

/**
 * Stand-in for the host's older share panel: only its listener of the picked target is used here.
 */
public class SharePanel {

    public interface OnShareListener {
        void shareTo(ShareType shareType);
    }
}
