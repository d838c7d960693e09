/*
 * Test screen that hosts a WeixinJumper inside a plugin environment, relaying lifecycle, context,
 * theme and activity-start events to a PluginPresenter. onCreate inflates the layout, looks up the
 * views and then builds the jumper. onResume and onPause forward to it. Every plugin hook goes
 * through the presenter field, which is created with the activity.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.jump2weixin.WeixinJumper;
import com.qualator.framework.bundle.PluginPresenter;

public class TestActivity extends AppCompatActivity{

    private EditText contactPhoneView;
    private Button jumpSessionButton;
    private Button jumpTimelineButton;
    private Button resetButton;
    private Button startButton;
    private Button getUserDataButton;
    private Button forceStartButton;
    private Button addOneButton;

    private WeixinJumper weixinJumper;

    /**
     * Created at field initialisation so that attachBaseContext, which runs before onCreate, can
     * already use it to wrap the base context.
     */
    PluginPresenter pluginPresenter = new PluginPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {pluginPresenter.onCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        bindViews();
        initData();

        // Built after setContentView. onResume always runs after onCreate, so resume() never sees
        // a null jumper.
        weixinJumper = new WeixinJumper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        weixinJumper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The jumper is paused before the presenter's own pause.
        weixinJumper.pause();pluginPresenter.onPause();
    }

    private void bindViews() {
        contactPhoneView = (EditText) findViewById(R.id.et_contact_phone);
        jumpSessionButton = (Button) findViewById(R.id.btn_jump_session);
        jumpTimelineButton = (Button) findViewById(R.id.btn_jump_timeline);
        resetButton = (Button) findViewById(R.id.btn_reset);
        startButton = (Button) findViewById(R.id.btn_start);
        getUserDataButton = (Button) findViewById(R.id.btn_get_user_data);
        forceStartButton = (Button) findViewById(R.id.btn_force_start);
        addOneButton = (Button) findViewById(R.id.btn_add_one);
    }

    private void initData() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context the presenter returns becomes this activity's base context, so later
        // resource and system lookups go through it.
        super.attachBaseContext(pluginPresenter.createContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // Any exception thrown by the default back handling is printed and swallowed, so pressing
        // back cannot crash the screen.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pluginPresenter.onDestroy();
    }

    @Override
    public void setTheme(int resid) {
        // A return of 0 means the presenter has no replacement, so the requested theme is kept.
        // Any other value is applied in its place.
        int themeStyle = pluginPresenter.getTheme(resid);
        if (themeStyle == 0) {
            super.setTheme(resid);
        } else {
            super.setTheme(themeStyle);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The presenter sees the intent before the real start, in both overloads.
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }


}
