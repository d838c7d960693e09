package com.fenvolin.lib.wdpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;

/**
 * Stand-in for the host's runtime permission helper: the listener hears whether the app holds the
 * permissions (the host asks the user; here the device's grants decide).
 */
public class WDPermission {

    private final Activity activity;

    public WDPermission(Activity activity) {
        this.activity = activity;
    }

    public void request(VDCommonPDefaultListener listener, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        listener.onPermissionGranted();
    }
}
