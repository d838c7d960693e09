package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.base.jump.JumpParamsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the start runs inside Robolectric: parses the push or link, opens the page, prints each
 * visible text (id name and text) and saves the screen as a PNG under target/screens/, after the
 * page opens and after each step. A page a step opens is followed; when it closes, the page under it
 * gets its result and is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    static final String ARGS = "host.start.args";
    static final String SEPARATOR = "\u0001";

    private final List<ActivityController<? extends Activity>> openPages = new ArrayList<>();
    private Activity current;
    private int shots;

    @Test
    public void start() throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty(ARGS, "").split(SEPARATOR)));
        HostApplication app = (HostApplication) RuntimeEnvironment.getApplication();
        // the person at the start says yes to every permission the plug-in asks for
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        if (Boolean.getBoolean("host.wechat")) {
            // the phone has a WeChat account (WeChat itself is only named)
            Shadows.shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account("seller", "com.tencent.mm.account"));
        }
        String mode = args.remove(0);
        String subject = args.isEmpty() ? "" : args.remove(0);
        Map<String, String> data = new HashMap<>();
        while (!args.isEmpty() && args.get(0).contains("=") && !args.get(0).startsWith("type:")) {
            String pair = args.remove(0);
            data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        JumpInfo info;
        if ("page".equals(mode)) {
            Bundle extras = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                extras.putString(entry.getKey(), entry.getValue());
            }
            info = new JumpInfo(subject, extras);
        } else {
            try {
                info = "push".equals(mode) ? app.parsePush(subject, data) : app.parseLink(Integer.parseInt(subject), data);
            } catch (JumpParamsException e) {
                System.out.println("JumpParamsException: " + e.getMessage());
                return;
            }
            System.out.println(info == null ? "no JumpInfo" : info);
        }
        if (info == null) {
            return;
        }
        Intent intent = Pages.intent(app, info.getAliasName(), info.getParams());
        if (intent == null) {
            System.out.println("page " + info.getAliasName() + ": not in the build");
            return;
        }
        open(intent);
        for (String step : args) {
            System.out.println("> " + step);
            if (step.startsWith("tap:") && tapLink(screen(), step.substring(4))) {
                System.out.println("(the link " + step.substring(4) + " in a text)");
            } else if (step.startsWith("tap:")) {
                tap(find(screen(), step.substring(4), false));
            } else if (step.startsWith("hold:")) {
                View view = find(screen(), step.substring(5), false);
                while (!view.isLongClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performLongClick();
            } else if (step.startsWith("type:")) {
                String[] parts = step.substring(5).split("=", 2);
                ((EditText) find(screen(), parts[0], true)).setText(parts[1]);
            } else if (step.startsWith("wait:")) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(Long.parseLong(step.substring(5))));
            } else if ("scroll".equals(step)) {
                scroll(screen());
            } else if ("back".equals(step)) {
                current.onBackPressed();
            }
            settle();
        }
    }

    /** The dialog in front, if one shows, else the page. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && ownedByCurrent(dialog.getContext())
                ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** A dialog of a page further back stays behind the page opened over it. */
    private boolean ownedByCurrent(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == current;
    }

    private void open(Intent intent) throws IOException {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(loadActivity(intent.getComponent().getClassName()), intent);
        if (!openPages.isEmpty()) {
            // the page underneath goes to the background, as it does on a device
            openPages.get(openPages.size() - 1).pause().stop();
        }
        noteReceivers();
        current = controller.setup().get();
        openPages.add(controller);
        settle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** Runs the main looper until it is idle, follows a page the screen opened, then prints the screen. */
    private void settle() throws IOException {
        idleWithReplies();
        // work a page started on a thread of its own posts back to the main looper a moment later
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idleWithReplies();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("== toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        Intent next = Shadows.shadowOf(current.getApplication()).getNextStartedActivity();
        if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(current.getPackageName()))) {
            // an app outside the host (the system settings, WeChat ...)
            System.out.println("opened outside the host: " + next.getAction() + " " + (next.getComponent() != null ? next.getComponent().getPackageName() : next.getPackage() == null ? "" : next.getPackage()));
            next = null;
        }
        if (next != null) {
            System.out.println("opened " + next.getComponent().getClassName());
            open(next);
            return;
        }
        if (current.isFinishing()) {
            System.out.println("page closed");
            // the closed page pauses, the page under it comes back, then the closed one stops and is destroyed, as on a device
            ActivityController<? extends Activity> closing = openPages.remove(openPages.size() - 1).pause();
            Activity closed = closing.get();
            noteReceivers();
            if (!openPages.isEmpty()) {
                ActivityController<? extends Activity> under = openPages.get(openPages.size() - 1);
                current = under.get();
                Shadows.shadowOf(current).receiveResult(closed.getIntent(), Shadows.shadowOf(closed).getResultCode(),
                        Shadows.shadowOf(closed).getResultIntent());
                under.restart().resume();
            }
            closing.stop().destroy();
            // a device drops the receivers that the destroyed page registered and did not unregister itself
            for (org.robolectric.shadows.ShadowApplication.Wrapper registered : Shadows.shadowOf(closed.getApplication()).getRegisteredReceivers()) {
                if (receiverPages.get(registered) == closed) {
                    closed.getApplication().unregisterReceiver(registered.getBroadcastReceiver());
                }
            }
            if (!openPages.isEmpty()) {
                settle();
            }
            return;
        }
        System.out.println("== " + current.getClass().getSimpleName());
        View loading = current.findViewById(com.fenvolin.jalbelor.R.id.host_overlay_loading);
        if (loading != null && loading.isShown()) {
            System.out.println("(loading)");
        }
        print(current.getWindow().getDecorView());
        save(current.getWindow().getDecorView());
        if (screen() != current.getWindow().getDecorView()) {
            System.out.println("== dialog");
            print(screen());
            save(screen());
        }
    }

    private android.widget.Toast shownToast;

    /** The page that was open when each receiver was registered (none: the host's own, registered before any page). */
    private final Map<Object, Activity> receiverPages = new java.util.IdentityHashMap<>();

    /** Notes the receivers registered since the last note as the current page's; called before the current page changes. */
    private void noteReceivers() {
        for (Object registered : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (!receiverPages.containsKey(registered)) {
                receiverPages.put(registered, current);
            }
        }
    }

    /** Runs the main looper while the backend's replies arrive (a reply may start another request). */
    static void idleWithReplies() {
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(com.fenvolin.jalbelor.network.ApiExecManager.REPLY_MILLIS));
        }
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(idName(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID || view.getId() == 0 ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /**
     * Taps a view the way a finger does: a view that reads where it is touched (a chart) takes the
     * touch at its middle itself; else a click on its nearest clickable parent, unless that one is
     * disabled; a parent that reads where it was touched (and so takes no plain click) gets the touch
     * at the view's middle.
     */
    static void tap(View view) {
        if (!view.isClickable() && touch(view, view)) {
            return;
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            System.out.println(idName(target) + " is disabled");
        } else if (!target.performClick()) {
            touch(target, view);
        }
    }

    /** Touches the target at the middle of a view inside it: down, and up when the target took the down. */
    private static boolean touch(View target, View view) {
        int[] at = new int[2];
        int[] in = new int[2];
        view.getLocationInWindow(at);
        target.getLocationInWindow(in);
        float x = at[0] - in[0] + view.getWidth() / 2f;
        float y = at[1] - in[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        if (!target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))) {
            return false;
        }
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /**
     * Drags the shown list up as a finger does until its end shows, so the page's load-more runs;
     * the finger waits for the next page and makes one more stroke, which brings its first rows in.
     */
    private static void scroll(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        if (lists.isEmpty()) {
            throw new IllegalArgumentException("no list is shown");
        }
        RecyclerView list = lists.get(0);
        for (RecyclerView each : lists) {
            if (each.canScrollVertically(1)) {
                list = each;
                break;
            }
        }
        for (int strokes = 0; strokes < 100 && list.canScrollVertically(1); strokes++) {
            stroke(list);
        }
        idleWithReplies();
        stroke(list);
    }

    /** One finger stroke up the list, half its height; the finger rests before it lifts, so the list does not fling on. */
    private static void stroke(View list) {
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 3 / 4f;
        float to = list.getHeight() / 4f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 500, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The shown lists on the screen, outer ones first. */
    private static void lists(View view, List<RecyclerView> lists) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            lists.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** Taps the link (a clickable span) whose words are the given name inside a shown text, if there is one. */
    static boolean tapLink(View view, String name) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
            android.text.Spanned text = (android.text.Spanned) ((TextView) view).getText();
            for (android.text.style.ClickableSpan link : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                if (name.contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) {
                    link.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapLink(((ViewGroup) view).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown view whose id name, or (for a tap) whose text, is the given name. */
    private static View find(View view, String name, boolean byIdOnly) {
        if (view.isShown() && (name.equals(idName(view)) || (!byIdOnly && view instanceof TextView
                && name.contentEquals(((TextView) view).getText())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name, byIdOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view == view.getRootView()) {
            throw new IllegalArgumentException("nothing shown is named " + name);
        }
        return null;
    }

    private void save(View root) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        File file = new File(folder, String.format("%02d-%s.png", ++shots, current.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getPath());
    }
}
