/*
 * Builder keeping only the selection limit (default 9); forResult opens HostPickerActivity's
 * gallery via the fragment, else the activity, and forChoosePath returns chosen paths, null
 * without data.
 */
package com.qualator.lib.piston;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenvolin.jalbelor.host.HostPickerActivity;

import java.util.ArrayList;

/**
 * Stand-in for the host's image picker: opens the host's picker page on the gallery's pictures; the
 * chosen files' paths come back in the result.
 */
public class Piston {

    private final Fragment fragment;
    private final android.app.Activity activity;
    private int maxSelectable = 9;

    private Piston(Fragment fragment, android.app.Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static Piston from(Fragment fragment) {
        return new Piston(fragment, null);
    }

    public static Piston from(android.app.Activity activity) {
        return new Piston(null, activity);
    }

    public Piston choose() {
        return this;
    }

    public Piston withCamera(boolean camera) {
        return this;
    }

    public Piston maxSelectable(int count) {
        maxSelectable = count;
        return this;
    }

    public Piston withEditOptions(int options) {
        return this;
    }

    public void forResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(HostPickerActivity.intent(fragment.getContext(), "gallery", maxSelectable), requestCode);
        } else {
            activity.startActivityForResult(HostPickerActivity.intent(activity, "gallery", maxSelectable), requestCode);
        }
    }

    /** The paths of the chosen pictures. */
    public static ArrayList<String> forChoosePath(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(HostPickerActivity.PATHS);
    }
}
