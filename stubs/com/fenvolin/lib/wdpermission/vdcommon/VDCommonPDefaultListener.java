package com.fenvolin.lib.wdpermission.vdcommon;

/**
 * Stand-in for the host's permission callback, with empty defaults.
 */
public class VDCommonPDefaultListener {

    public void onPermissionGranted() {
    }

    public void onPermissionDenied() {
    }
}
