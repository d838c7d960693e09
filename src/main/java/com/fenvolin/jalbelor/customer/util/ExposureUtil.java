/*
 * Reports a one-time exposure statistic for each tracked view once the view is on screen.
 * trackExposure stores an ExposureTask for the view's id. After the view's next global layout, it
 * posts that task on a handler with a 500 ms delay. When the task runs and the view has a visible
 * global rect, the task is marked state 1 and logged. Scrolls from a ScrollView registered in
 * onStart reschedule tasks still at state 0. onPause cancels pending posts, and a later onStart
 * resets every task so it can report again.
 */
package com.fenvolin.jalbelor.customer.util;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.ui.view.ScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 曝光上报类
 */
public class ExposureUtil {

    private static final Logger LOG = LoggerFactory.getLogger("CustomerExposureUtil");
    /**
     * Keyed by view id, so tracking a second view with the same id replaces the earlier task; the
     * map is created lazily on the first trackExposure.
     */
    private HashMap<Integer, ExposureTask> tasks;
    /**
     * Time of the last scroll that was accepted, not of the last scroll seen.
     */
    private long lastScrollTime = 0;

    /**
     * Created in the constructor, so it uses the constructing thread's looper; only this class
     * posts to it, which lets cancelPendingTasks clear everything.
     */
    private Handler handler;
    /**
     * ExposureTask.run only checks this for null, then getGlobalVisibleRect overwrites it, so the
     * group's hit rect value itself is never read.
     */
    private Rect hitRect;

    private boolean paused;

    /**
     * Goes false once a scroll finds no task at state 0, and later scrolls then return early until
     * trackExposure or onStart sets it again.
     */
    private boolean needUpload = true;

    public ExposureUtil() {
        handler = new Handler();
    }

    public void trackExposure(View view, int type, String... params) {
        trackExposure(view, type, null, null, params);
    }

    public void trackExposure(View view, int type, String tag, String extra, String... params) {
        ExposureInfo info = new ExposureInfo(view);
        info.type = type;
        info.params = params;
        info.tag = tag;
        info.extra = extra;
        if (tasks == null) {
            tasks = new HashMap<Integer, ExposureTask>();
        }
        needUpload = true;
        ExposureTask task = new ExposureTask(info);
        tasks.put(view.getId(), task);

        // Scheduling waits for a layout pass so the view has bounds; the listener removes itself,
        // so each call schedules only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scheduleTask(task);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 暂停、恢复后或者曝光卡片被遮挡 ，有新的曝光卡刷新或者重新回到界面的时候，需要重新计算给曝光的卡片
     */
    public void onStart(final ViewGroup group) {
        LOG.i("CustomerExposureUtil onStart");
        if (group == null) {
            return;
        }

        group.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the group is laid out first; until this runs, every task returns
                // without reporting.
                hitRect = new Rect();
                group.getHitRect(hitRect);
            }
        });
        if (group instanceof ScrollView) {
            ((ScrollView) group).setOnScrollChangedListener(new ScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged2(int l, int t, int w, int h) {
                    ExposureUtil.this.onScrollChanged();
                }
            });
        }
        if (paused) {
            if (tasks != null && !tasks.isEmpty()) {
                Set<Map.Entry<Integer, ExposureTask>> taskEntrySet = tasks.entrySet();
                for (Map.Entry<Integer, ExposureTask> entry : taskEntrySet) {
                    ExposureTask task = entry.getValue();
                    // Clearing the state lets cards that were already reported be reported again
                    // after a pause.
                    task.info.state = 0;
                    scheduleTask(task);
                }
            }
        }

        paused = false;
        needUpload = true;
    }

    public void onStop() {
        cancelPendingTasks();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.clear();
        }
    }

    public void onPause() {
        paused = true;
        cancelPendingTasks();
    }

    public void onVisibilityChanged(boolean isVisibleToUser, ViewGroup group) {
        if (isVisibleToUser) {
            onPause();
        }else {
            onStart(group);
        }
    }

    /**
     * 重新调度尚未曝光的任务，50ms 内的重复滚动忽略
     */
    private void onScrollChanged() {
        LOG.i("onScrollChanged");
        if (!needUpload) {
            LOG.i("mNeedStartUploadTask " + needUpload);
            return;
        }
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // If a scroll was accepted at 1000 ms, one at 1030 ms is ignored and one at 1060 ms
        // proceeds.
        if (curTime - lastScrollTime < 50) {
            LOG.i("低于50ms");
            return;
        }
        lastScrollTime = curTime;
        // Clearing pending posts first stops a task from being queued twice and restarts its 500
        // ms wait.
        cancelPendingTasks();
        Set<Map.Entry<Integer, ExposureTask>> taskEntrySet = tasks.entrySet();
        Iterator<Map.Entry<Integer, ExposureTask>> iterator = taskEntrySet.iterator();
        needUpload = false;
        while (iterator.hasNext()) {
            ExposureTask task = iterator.next().getValue();
            if (task.info.state == 0) {
                needUpload = true;
                scheduleTask(task);
            }
        }
    }

    private void scheduleTask(ExposureTask task) {
        if (task == null) {
            return;
        }
        if (task.info.state == 1) {
            return;
        }
        LOG.i("startUploadExposure(ExposureTask task) ");
        handler.postDelayed(task, 500);
    }

    private void cancelPendingTasks() {
        if (handler == null || tasks == null)
            return;
        LOG.i("stopAllUploadExposure.....");
        handler.removeCallbacksAndMessages(null);
    }

    class ExposureInfo {
        public View view;
        int state;
        int type;
        String[] params;
        String tag;
        String extra;

        public ExposureInfo(View v) {
            state = 0;
            view = v;
        }
    }

    class ExposureTask implements Runnable {
        private ExposureInfo info;

        public ExposureTask(ExposureInfo info) {
            this.info = info;

        }

        @Override
        public void run() {
            LOG.i("ExposureSampleTask run ");
            if (info == null || hitRect == null) {
                return;
            }
            if (info.state == 1) {
                return;
            }
            // Returns false when no part of the view is on screen; the state then stays 0, so a
            // later scroll or resume retries.
            if (info.view.getGlobalVisibleRect(hitRect)) {
                info.state = 1;
                SendStatisticsLog.sendExposureLog(LogModule.CUSTOMER, info.type, info.tag, info.extra, info.params);
            }
        }

    }

}
