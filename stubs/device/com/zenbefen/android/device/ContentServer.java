/*
 * Stand-in for the app's content server: a small HTTP server on loopback, on a free port, that
 * serves the endpoints the app calls from the data in content.json. Columns hold generated items
 * (20 a page by offset); subscriptions and follows are kept per access_token; any path under img/
 * answers one placeholder image. Started in-process by the device runner, the example and tests.
 */
package com.zenbefen.android.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each request goes through handle, which merges the query and the form body into one map (a body
 * value wins over a query value with the same key), picks a route by path, and answers with JSON
 * or the image bytes. A path with no route gives status 404, and a JSONException inside a route
 * gives 500. The follows sets, kept per token, feed each subscription's followed flag and its
 * count, which is num plus one for each token that follows it.
 */
public class ContentServer {
    private static final int PAGE = 20;
    private final HttpServer server;
    private final JSONObject data;
    private final byte[] placeholder;
    /** The subscription ids each access_token follows. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** Each request's path and query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ContentServer() throws IOException, JSONException {
        data = new JSONObject(new String(resource("content.json"), StandardCharsets.UTF_8));
        placeholder = resource("placeholder.png");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address that the app's api_base setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ContentServer.class.getClassLoader().getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Set<String> mine = follows.computeIfAbsent(params.getOrDefault("access_token", ""), token -> ConcurrentHashMap.newKeySet());
        byte[] body;
        int status = 200;
        try {
            if (path.startsWith("img/")) {
                body = placeholder;
            } else if (path.equals("harvest/columns")) {
                body = bytes(columns());
            } else if (path.equals("harvest/contents")) {
                body = bytes(contents(params));
            } else if (path.equals("subscribe/list")) {
                body = bytes(subscriptions(params.getOrDefault("form", "data"), mine));
            } else if (path.startsWith("subscribe/har_to_subscribe")) {
                body = bytes(harToSubscribe(path.substring("subscribe/har_to_subscribe".length()).replace("/", ""), params, mine));
            } else if (path.equals("subscribe/subscribe_forum") || path.equals("subscribe/cancle_subscribe_forum")) {
                body = bytes(care(path.endsWith("cancle_subscribe_forum"), params, mine));
            } else if (path.equals("content/newer")) {
                body = bytes(newer(params.getOrDefault("last_id", "")));
            } else {
                status = 404;
                body = bytes("{\"ErrorCode\":\"404\"}");
            }
        } catch (JSONException e) {
            status = 500;
            body = bytes("{\"ErrorCode\":\"500\"}");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static byte[] bytes(Object json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The columns' ids and names. */
    private JSONArray columns() throws JSONException {
        JSONArray columns = data.getJSONArray("columns");
        JSONArray result = new JSONArray();
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.getJSONObject(i);
            result.put(new JSONObject().put("id", column.getString("id")).put("name", column.getString("name")));
        }
        return result;
    }

    /** A page of the items of the column that sort_id or fid names. */
    private JSONArray contents(Map<String, String> params) throws JSONException {
        String columnId = params.containsKey("fid") ? params.get("fid") : params.get("sort_id");
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        JSONArray page = new JSONArray();
        JSONArray columns = data.getJSONArray("columns");
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.getJSONObject(i);
            if (!column.getString("id").equals(columnId)) {
                continue;
            }
            for (int n = offset + 1; n <= Math.min(column.getInt("items"), offset + PAGE); n++) {
                String id = itemId(column.getString("id"), n);
                page.put(new JSONObject().put("id", id).put("title", column.getString("name") + " " + n)
                        .put("brief", column.getString("name") + "第" + n + "条")
                        .put("outlink", url() + "content/" + id)
                        .put("indexpic", new JSONObject().put("host", url()).put("dir", "img/").put("filepath", "content/").put("filename", id + ".png")));
            }
        }
        return page;
    }

    private static String itemId(String columnId, int n) {
        return String.valueOf(Integer.parseInt(columnId) * 100 + n);
    }

    /** The subscriptions in the MXU form ("data" or a bare "array") or the PLUS form ("plus"). */
    private Object subscriptions(String form, Set<String> mine) throws JSONException {
        JSONArray subscriptions = data.getJSONArray("subscriptions");
        JSONArray list = new JSONArray();
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject s = subscriptions.getJSONObject(i);
            String followed = mine.contains(s.getString("id")) ? "1" : "0";
            String count = String.valueOf(count(s));
            JSONObject pic = new JSONObject().put("host", url()).put("dir", "img/").put("filepath", "subscribe/").put("filename", s.getString("id") + ".png");
            JSONObject item = new JSONObject().put("id", s.getString("id")).put("brief", s.getString("brief")).put("indexpic", pic);
            if (form.equals("plus")) {
                item.put("harvest_id", s.getString("harvest_id")).put("title", s.getString("name")).put("cares_num", count).put("is_care", followed);
            } else {
                item.put("name", s.getString("name")).put("current_num", count).put("is_subscribe", followed);
            }
            list.put(item);
        }
        return form.equals("data") ? new JSONObject().put("data", list) : list;
    }

    private int count(JSONObject subscription) throws JSONException {
        int count = subscription.getInt("num");
        for (Set<String> set : follows.values()) {
            count += set.contains(subscription.getString("id")) ? 1 : 0;
        }
        return count;
    }

    /** The subscription whose id or harvest_id is the given one, or null. */
    private JSONObject find(String id) throws JSONException {
        JSONArray subscriptions = data.getJSONArray("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject s = subscriptions.getJSONObject(i);
            if (s.getString("id").equals(id) || s.getString("harvest_id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    private JSONObject harToSubscribe(String id, Map<String, String> params, Set<String> mine) throws JSONException {
        JSONObject subscription = find(id);
        String operation = params.getOrDefault("operation", "");
        if (params.getOrDefault("access_token", "").isEmpty()) {
            return new JSONObject().put("error_message", "请先登录");
        } else if (subscription == null || !(operation.equals("sub") || operation.equals("unsub"))) {
            return new JSONObject().put("error_message", "订阅号不存在");
        }
        if (operation.equals("sub")) {
            mine.add(subscription.getString("id"));
            return new JSONObject().put("success_message", "订阅成功");
        }
        mine.remove(subscription.getString("id"));
        return new JSONObject().put("success_message", "取消订阅成功");
    }

    private JSONObject care(boolean cancel, Map<String, String> params, Set<String> mine) throws JSONException {
        JSONObject subscription = find(params.getOrDefault("fuse_id", ""));
        if (params.getOrDefault("access_token", "").isEmpty() || subscription == null || !"1".equals(params.get("care_type"))) {
            return new JSONObject().put("care", "操作失败");
        }
        if (cancel) {
            mine.remove(subscription.getString("id"));
            return new JSONObject().put("care", "取消关注成功");
        }
        mine.add(subscription.getString("id"));
        return new JSONObject().put("care", "关注成功");
    }

    /** The count of items whose id is above last_id. */
    private JSONObject newer(String lastId) throws JSONException {
        int last = lastId.isEmpty() ? 0 : Integer.parseInt(lastId);
        int count = 0;
        JSONArray columns = data.getJSONArray("columns");
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.getJSONObject(i);
            for (int n = 1; n <= column.getInt("items"); n++) {
                count += Integer.parseInt(itemId(column.getString("id"), n)) > last ? 1 : 0;
            }
        }
        return new JSONObject().put("num", String.valueOf(count));
    }
}
