package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's page bus: opens a page through the page table (Pages) and delivers a
 * message to every open page (or page fragment) of the aliases it is sent to.
 */
public class Boostbus implements IBoostbusService {

    private static final Map<Object, String> openPages = new LinkedHashMap<>();

    /** A new host starts with no open pages. */
    public Boostbus() {
        openPages.clear();
    }

    /** A base page or fragment opened under an alias. */
    public static void opened(Object page, String alias) {
        openPages.put(page, alias);
    }

    public static void closed(Object page) {
        openPages.remove(page);
    }

    @Override
    public void openPage(Context context, String alias, Bundle params) {
        Intent intent = Pages.intent(context, alias, params);
        if (intent == null) {
            System.out.println("boostbus: page " + alias + " is not in the build");
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openPageForResult(Activity activity, String alias, Bundle params, int requestCode) {
        Intent intent = Pages.intent(activity, alias, params);
        if (intent == null) {
            System.out.println("boostbus: page " + alias + " is not in the build");
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void sendMessageToPage(String[] aliases, Intent message) {
        List<String> targets = Arrays.asList(aliases);
        for (Map.Entry<Object, String> page : new ArrayList<>(openPages.entrySet())) {
            if (!targets.contains(page.getValue())) {
                continue;
            }
            if (page.getKey() instanceof BaseCompatActivity) {
                ((BaseCompatActivity) page.getKey()).handleMessage(message);
            } else if (page.getKey() instanceof BaseCompatFragment) {
                ((BaseCompatFragment) page.getKey()).handleMessage(message);
            }
        }
    }

    @Override
    public void sendMessageToPage(String alias, Intent message) {
        sendMessageToPage(new String[]{alias}, message);
    }
}
