package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: records in memory, loaded from seed.json beside this file, and a
 * handler per request ("scope/name"). A read answers from the records, filtered and paged by the
 * caller's params; a write changes them. The reply is parsed into the callback's type argument:
 * String gets the JSON text, a model marked @HttpResponseParser goes through its parser (Gson), any
 * other model through fastjson.
 */
public final class Backend {

    /** One request's handler: the reply payload, or a BackendException when the backend refuses. */
    public interface Handler {
        Object handle(JSONObject params) throws BackendException;
    }

    /** The customer segments a seller sends coupons and texts to: category code and name. */
    public static final String[][] SEGMENTS = {{"15", "New customers"}, {"13", "Returning customers"},
            {"16", "Lost customers"}, {"10", "Potential customers"}};

    private static final Map<String, Handler> handlers = new HashMap<>();
    private static JSONObject records;

    static {
        Members.register();
        Members.registerLevels();
        Tags.register();
        Tags.registerLabels();
        Remarks.register();
        Home.register();
        Feeds.register();
        Reputation.register();
        Invites.register();
        Invites.registerGroups();
        Customers.register();
        Profiles.register();
        Details.register();
        Coupons.register();
        Sms.register();
        Cases.register();
        WxGroups.register();
        Repeat.register();
        Analysis.register();
        Tasks.register();
    }

    private Backend() {
    }

    /** A handler for a request (scope/name), or for one version of it (scope/name@version). */
    static void handle(String request, Handler handler) {
        handlers.put(request, handler);
    }

    /** Loads the seed records again, dropping every change. */
    public static void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            records = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // orders are dated relative to today, as customers are added (added_days_ago)
            for (Object record : records.getJSONArray("orders")) {
                JSONObject order = (JSONObject) record;
                order.put("pay_time", LocalDate.now().minusDays(order.getIntValue("paid_days_ago")) + " " + order.getString("pay_at"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The records of one kind (customers, tags, ...), which handlers read and change. */
    public static JSONArray records(String kind) {
        if (records == null) {
            reset();
        }
        return records.getJSONArray(kind);
    }

    /** The shop's own record. */
    public static JSONObject shop() {
        if (records == null) {
            reset();
        }
        return records.getJSONObject("shop");
    }

    /** Keeps an uploaded image: its URL and id, as the image service answers them. */
    public static String[] upload(java.io.File file) {
        JSONArray uploads = records("uploads");
        String id = String.valueOf(uploads.size() + 1);
        JSONObject upload = new JSONObject();
        upload.put("id", id);
        upload.put("url", "https://img.shop.example/upload/" + id + "/" + file.getName());
        upload.put("path", file.getPath());
        uploads.add(upload);
        return new String[]{upload.getString("url"), id};
    }

    /** Answers one request through its callback: onSuccess or onFail, then onFinished. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void answer(String request, String version, Object params, Callback.CommonCallback callback) {
        Object reply;
        try {
            Handler handler = handlers.getOrDefault(request + "@" + version, handlers.get(request));
            if (handler == null) {
                throw new BackendException("unknown request " + request);
            }
            Object json = params == null ? new JSONObject() : JSON.toJSON(params);
            reply = parse(handler.handle(json instanceof JSONObject ? (JSONObject) json : new JSONObject()),
                    replyType(callback.getClass()));
        } catch (BackendException e) {
            callback.onFail(new RequestError(e.getMessage()));
            callback.onFinished();
            return;
        }
        callback.onSuccess(reply);
        callback.onFinished();
    }

    private static Object parse(Object payload, Type type) {
        String text = payload instanceof String ? (String) payload : JSON.toJSONString(payload, SerializerFeature.DisableCircularReferenceDetect);
        if (type == String.class) {
            return text;
        }
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (raw == Object.class) {
            return payload;
        }
        HttpResponseParser parser = raw.getAnnotation(HttpResponseParser.class);
        if (parser != null) {
            try {
                JSONObject envelope = new JSONObject();
                envelope.put("result", JSON.parse(text));
                return ((ApiGsonParser) parser.parser().getDeclaredConstructor().newInstance()).parse(envelope.toJSONString(), type);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return JSON.parseObject(text, type);
    }

    /** The type argument the callback's class gives Callback.CommonCallback's T. */
    static Type replyType(Class<?> callbackClass) {
        Type found = find(callbackClass, new HashMap<>());
        return found == null ? Object.class : found;
    }

    private static Type find(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            for (int i = 0; i < variables.length; i++) {
                Type argument = arguments[i];
                next.put(variables[i], argument instanceof TypeVariable ? bindings.getOrDefault(argument, Object.class) : argument);
            }
            if (raw == Callback.CommonCallback.class) {
                return next.get(variables[0]);
            }
            bindings = next;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            if (raw.getTypeParameters().length > 0) {
                bindings = new HashMap<>();
            }
        } else {
            return null;
        }
        for (Type parent : raw.getGenericInterfaces()) {
            Type found = find(parent, bindings);
            if (found != null) {
                return found;
            }
        }
        return raw.getGenericSuperclass() == null ? null : find(raw.getGenericSuperclass(), bindings);
    }

    // ---- helpers the handlers share ----

    /** A param the request must carry; the backend refuses the request without it. */
    static String required(JSONObject params, String name) throws BackendException {
        String value = params.getString(name);
        if (value == null || value.isEmpty()) {
            throw new BackendException("missing param " + name);
        }
        return value;
    }

    /** The page-th slice (counted from first) of size items; empty past the end. */
    static List<Object> page(List<?> items, JSONObject params, String pageKey, String sizeKey, int first) throws BackendException {
        int page;
        int size;
        try {
            page = Integer.parseInt(required(params, pageKey)) - first;
            size = Integer.parseInt(required(params, sizeKey));
        } catch (NumberFormatException e) {
            throw new BackendException("bad paging " + params.getString(pageKey) + "/" + params.getString(sizeKey));
        }
        List<Object> slice = new ArrayList<>();
        for (int i = Math.max(0, page * size); i < Math.min(items.size(), (page + 1) * size); i++) {
            slice.add(items.get(i));
        }
        return slice;
    }

    /** The record of a kind whose field holds the id; the backend refuses an unknown id. */
    static JSONObject find(String kind, String field, String id) throws BackendException {
        for (Object record : records(kind)) {
            if (id.equals(((JSONObject) record).getString(field))) {
                return (JSONObject) record;
            }
        }
        throw new BackendException("no " + kind + " " + id);
    }

    /** The id a new record of a kind takes: one above the largest numeric id of the field, first when there is none. */
    static String nextId(String kind, String field, int first) {
        int next = first;
        for (Object record : records(kind)) {
            next = Math.max(next, Integer.parseInt(((JSONObject) record).getString(field)) + 1);
        }
        return String.valueOf(next);
    }

    /** Why the backend refused a request. */
    public static class BackendException extends Exception {
        public BackendException(String message) {
            super(message);
        }
    }

    private static class RequestError implements IRequestError {
        private final String message;

        RequestError(String message) {
            this.message = message;
        }

        @Override
        public String getErrorMsg() {
            return message;
        }

        @Override
        public String getDescription() {
            return message;
        }
    }
}
