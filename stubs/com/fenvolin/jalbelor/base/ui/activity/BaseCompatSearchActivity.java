package com.fenvolin.jalbelor.base.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

/**
 * Stand-in for the host's search page base: a search field in the title bar, with a "Search" button
 * beside it that submits the query (the keyboard's search key does the same).
 */
public abstract class BaseCompatSearchActivity extends BaseCompatActivity {

    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchView = new SearchView(this);
        searchView.setIconifiedByDefault(false);
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            android.widget.LinearLayout field = new android.widget.LinearLayout(this);
            field.addView(searchView, new android.widget.LinearLayout.LayoutParams(0, -2, 1));
            android.widget.TextView submit = new android.widget.TextView(this);
            submit.setText(android.R.string.search_go);
            submit.setPadding(24, 24, 24, 24);
            submit.setOnClickListener(v -> searchView.setQuery(searchView.getQuery(), true));
            field.addView(submit);
            bar.setCustomView(field, new ActionBar.LayoutParams(-1, -2));
        }
    }

    public SearchView getSearchView() {
        return searchView;
    }
}
