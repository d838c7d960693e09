package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.R;

import java.util.TreeSet;

/**
 * Stand-in for a host page outside the plug-in (IM chat, shop tags, ...): shows its alias and extras.
 */
public class HostPageActivity extends Activity {

    public static final String ALIAS = "host_page_alias";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_page);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.host_page_alias)).setText(extras.getString(ALIAS));
        LinearLayout list = findViewById(R.id.host_page_extras);
        for (String key : new TreeSet<>(extras.keySet())) {
            if (!ALIAS.equals(key)) {
                TextView line = new TextView(this);
                line.setText(key + " = " + extras.get(key));
                list.addView(line);
            }
        }
    }
}
