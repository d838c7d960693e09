/*
 * Activity showing activity_jump2weixin that routes its context, theme, lifecycle and activity
 * starts through a PluginPresenter.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.jalbelor.customer.R;
import com.qualator.framework.bundle.PluginPresenter;

public class Jump2WeixinActivity extends AppCompatActivity {
    /**
     * This is a field initializer, so it runs in the constructor, before attachBaseContext, which
     * already needs the presenter.
     */
    PluginPresenter presenter = new PluginPresenter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is notified before super.onCreate, while onDestroy and onPause notify it
        // after super.
        presenter.onCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump2weixin);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        Context pluginContext = presenter.createContext(newBase);
        super.attachBaseContext(pluginContext);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void setTheme(int resId) {
        int theme = presenter.getTheme(resId);
        // A 0 from getTheme means there is no replacement theme, so the requested resId is used as
        // is.
        if (theme == 0) {
            theme = resId;
        }
        super.setTheme(theme);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The presenter sees the intent before the real start, and the request code is not passed
        // to it.
        presenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(
            Intent intent,
            int requestCode,
            Bundle options
    ) {
        presenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }
}
