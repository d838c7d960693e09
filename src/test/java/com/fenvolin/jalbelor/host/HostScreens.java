package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helper: opens a page by alias the way the host does, and reads what it shows. */
public final class HostScreens {

    private HostScreens() {
    }

    /** Opens the page of an alias with string extras (key, value, ...) and lets the backend answer. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String alias, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        android.content.Intent intent = Pages.intent(RuntimeEnvironment.getApplication(), alias, bundle);
        Class<T> page;
        try {
            page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(alias, e);
        }
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the backend's replies are handled. */
    public static void settle() {
        StartRun.idleWithReplies();
    }

    /** Taps the shown text (a button, a row, a menu item) the way a finger would: its nearest clickable parent. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shown reads " + text);
        }
        StartRun.tap(view);
        settle();
    }

    /** Taps the link (a clickable span) that reads the given words inside a shown text. */
    public static void tapLink(View view, String words) {
        if (!StartRun.tapLink(view, words)) {
            throw new AssertionError("no shown link reads " + words);
        }
        settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view drawn over the given one (a later sibling of it or of a parent that overlaps it), or null. */
    public static View coverOf(View view) {
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            Rect under = new Rect();
            child.getHitRect(under);
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                Rect over = new Rect();
                parent.getChildAt(i).getHitRect(over);
                if (parent.getChildAt(i).isShown() && Rect.intersects(under, over)) {
                    return parent.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
