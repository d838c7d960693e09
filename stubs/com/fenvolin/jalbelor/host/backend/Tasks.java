package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in: the shop's to-do tasks (the tasks records). A task with no finish_time is still
 * to do; its badge counts it until its type is marked read. Setting free postage finishes the free
 * postage task. The done tasks come newest first, a page at a time after the cursor (the last one
 * shown: its finish_time and id; a timestamp of -1 starts over). Another shop's id is refused.
 */
final class Tasks {

    private Tasks() {
    }

    static void register() {
        Backend.handle("todoserver/todo.current.list", params -> {
            shop(params);
            JSONArray list = new JSONArray();
            int unread = 0;
            for (JSONObject task : Reputation.all("tasks")) {
                if (task.get("finish_time") == null) {
                    list.add(task);
                    unread += task.getBooleanValue("read") ? 0 : 1;
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            reply.put("badge_num", new JSONObject().fluentPut("total_num", unread));
            return reply;
        });
        Backend.handle("todoserver/todo.status.read", params -> {
            shop(params);
            int type = Integer.parseInt(Backend.required(params, "todo_type"));
            for (JSONObject task : Reputation.all("tasks")) {
                if (task.getIntValue("todo_type") == type) {
                    task.put("read", true);
                }
            }
            return "{}";
        });
        Backend.handle("wd/todo/list/history_list_select", params -> {
            shop(params);
            long timestamp = Long.parseLong(Backend.required(params, "timestamp"));
            String lastId = params.getString("history_id");
            int size = Integer.parseInt(Backend.required(params, "page_size"));
            List<JSONObject> done = new ArrayList<>();
            for (JSONObject task : Reputation.all("tasks")) {
                if (task.get("finish_time") != null) {
                    done.add(task);
                }
            }
            done.sort(Comparator.comparingLong((JSONObject task) -> task.getLongValue("finish_time")).reversed()
                    .thenComparing(task -> task.getString("id"), Comparator.reverseOrder()));
            JSONArray histories = new JSONArray();
            for (JSONObject task : done) {
                long time = task.getLongValue("finish_time");
                boolean after = timestamp == -1 || time < timestamp
                        || time == timestamp && task.getString("id").compareTo(lastId) < 0;
                if (after && histories.size() < size) {
                    JSONObject history = (JSONObject) task.clone();
                    history.put("finish_time_desc", Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault())
                            .format(Reputation.TIME));
                    histories.add(history);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("histories", histories);
            reply.put("historyCount", done.size());
            return reply;
        });
    }

    /** Finishes the tasks of a type that are still to do. */
    static void finish(int type) {
        for (JSONObject task : Reputation.all("tasks")) {
            if (task.getIntValue("todo_type") == type && task.get("finish_time") == null) {
                task.put("finish_time", System.currentTimeMillis());
            }
        }
    }

    private static void shop(JSONObject params) throws Backend.BackendException {
        if (!Backend.shop().getString("shopId").equals(params.getString("userID"))) {
            throw new Backend.BackendException("Not your shop's tasks");
        }
    }
}
