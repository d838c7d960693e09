package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.R;
import com.fenvolin.jalbelor.host.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for a host picker page the plug-in waits on: it lists the backend's records of a kind
 * and returns the one tapped. For "gallery" (the image picker) each record is a picture; the picked
 * one is written as an image file and its path returned in PATHS.
 */
public class HostPickerActivity extends Activity {

    public static final String KIND = "host_picker_kind";
    public static final String PATHS = "host_picker_paths";

    public static Intent intent(Context context, String kind, int max) {
        return new Intent(context, HostPickerActivity.class).putExtra(KIND, kind).putExtra("max", max);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_page);
        String kind = getIntent().getStringExtra(KIND);
        ((TextView) findViewById(R.id.host_page_alias)).setText(kind);
        LinearLayout list = findViewById(R.id.host_page_extras);
        for (Object item : Backend.records(kind)) {
            JSONObject record = (JSONObject) item;
            TextView line = new TextView(this);
            line.setText(record.getString("name"));
            line.setPadding(0, 24, 0, 24);
            line.setOnClickListener(v -> pick(record));
            list.addView(line);
        }
    }

    private void pick(JSONObject picture) {
        File file = new File(getCacheDir(), picture.getString("name") + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(picture.getString("color")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(file.getPath(), e);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PATHS, paths));
        finish();
    }
}
