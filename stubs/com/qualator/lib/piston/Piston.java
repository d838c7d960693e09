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
    private int maxSelectable = 9;

    private Piston(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Piston from(Fragment fragment) {
        return new Piston(fragment);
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
        fragment.startActivityForResult(HostPickerActivity.intent(fragment.getContext(), "gallery", maxSelectable), requestCode);
    }

    /** The paths of the chosen pictures. */
    public static ArrayList<String> forChoosePath(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(HostPickerActivity.PATHS);
    }
}
