/*
 * Hosts the label editor screen. It sets its content by a string key and passes activity results
 * on to the first attached fragment.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

import java.util.List;

public class EditLabelActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/editlabel$");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are not handled here and super is not called. Only the first fragment receives
        // them, so no other fragment sees a result.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
