package com.fenvolin.jalbelor.host;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;

import java.lang.reflect.Method;

/**
 * Stand-in for the host's main page container (CRMMainPage) and for any host page that embeds one of
 * the plug-in's fragments: it shows the customer home for whichTab=customer, the reputation tabs for
 * whichTab=comment, or the fragment class FRAGMENT names, with the page's extras as its arguments.
 * A message to the page also goes to the fragment's doHandleMessage, where it has one.
 */
public class HostMainPageActivity extends BaseCompatActivity {

    public static final String FRAGMENT = "host_fragment";
    static final String CUSTOMER_TAB = "com.fenvolin.jalbelor.customer.ui.fragment.CrmMainPageFragment";
    static final String COMMENT_TAB = "com.fenvolin.jalbelor.customer.ui.fragment.CrmShopReputationFragment";

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        String name = getIntent().getStringExtra(FRAGMENT);
        setTitle("comment".equals(getIntent().getStringExtra("whichTab")) ? com.fenvolin.jalbelor.R.string.host_main_comment
                : com.fenvolin.jalbelor.R.string.host_main_customer);
        if (name == null) {
            name = "comment".equals(getIntent().getStringExtra("whichTab")) ? COMMENT_TAB : CUSTOMER_TAB;
        }
        try {
            fragment = (Fragment) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            TextView missing = new TextView(this);
            missing.setText(name + " is not in the build");
            container.addView(missing);
            return;
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    @Override
    public void handleMessage(Intent intent) {
        if (fragment == null) {
            return;
        }
        try {
            Method doHandleMessage = fragment.getClass().getMethod("doHandleMessage", Intent.class);
            doHandleMessage.invoke(fragment, intent);
        } catch (NoSuchMethodException e) {
            // the fragment takes its messages itself (BaseCompatFragment.handleMessage)
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
