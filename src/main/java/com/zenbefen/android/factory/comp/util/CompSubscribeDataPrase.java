/*
 * Turns a server's JSON response into a list of CompSubscribeBean, with one parser for each server
 * format. The MXU parser accepts either a bare array or an object that wraps the array under
 * "data". The cloud parser expects a bare array with different field names. Both build an image
 * URL from the parts of the indexpic object. Both always return a list, holding whatever beans
 * were parsed before any error.
 */
package com.zenbefen.android.factory.comp.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompSubscribeDataPrase {


    public static ArrayList<CompSubscribeBean> getSubscribeColumnList(String response) {
        ArrayList<CompSubscribeBean> list = new ArrayList<CompSubscribeBean>();
        try {
            // Starts as the raw response, so a top-level array, which fails JSONObject parsing
            // below, is then parsed as the array itself.
            String obj = response;
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("data")){
                    // The "data" value is taken as text and parsed again as an array below.
                    obj = JsonUtil.parseJsonBykey(jsonObject, "data");
                } else {
                    // An object without "data" becomes an empty string, so the JSONArray
                    // constructor throws and the method returns an empty list.
                    obj = "";
                }
            } catch (Exception e) {
                // 不是对象时按数组直接解析
            }
            // Any parse failure here or inside the loop jumps to the outer catch, and the beans
            // already added are kept.
            JSONArray array = new JSONArray(obj);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jo = array.getJSONObject(i);
                CompSubscribeBean bean = new CompSubscribeBean();
                bean.setColumn_id(JsonUtil.parseJsonBykey(jo, "column_id"));
                // site_id is set first and then overwritten by a non-empty id. For example,
                // site_id "7" with id "12" leaves the bean with id "12".
                String site_id = JsonUtil.parseJsonBykey(jo, "site_id");
                if (!TextUtils.isEmpty(site_id)) {
                    bean.setId(site_id);
                }
                // 订阅id
                String id = JsonUtil.parseJsonBykey(jo, "id");
                if (!TextUtils.isEmpty(id)) {
                    bean.setId(id);
                }
                bean.setName(JsonUtil.parseJsonBykey(jo,
                        "name"));
                String num = JsonUtil.parseJsonBykey(jo,
                        "num");
                // num counts only when it is non-empty and not "0", and a non-empty current_num
                // then overrides it. For example, num "5" with current_num "8" gives 8, while num
                // "0" with no current_num leaves the count unset.
                if (!TextUtils.isEmpty(num) && !TextUtils.equals(num, "0")) {
                    bean.setCurrent_num(num);
                }
                String current_num = JsonUtil.parseJsonBykey(jo,
                        "current_num");
                if (!TextUtils.isEmpty(current_num)) {
                    bean.setCurrent_num(current_num);
                }
                bean.setHas_live(JsonUtil.parseJsonBykey(jo,
                        "has_live"));
                bean.setIs_subscribe(JsonUtil.parseJsonBykey(jo,
                        "is_subscribe"));
                bean.setBrief(JsonUtil.parseJsonBykey(jo,
                        "brief"));
                bean.setApp_uuid(JsonUtil.parseJsonBykey(jo,
                        "app_uuid"));
                bean.setMcrosite_url(JsonUtil.parseJsonBykey(jo,
                        "mcrosite_url"));
                bean.setIs_outlink(JsonUtil.parseJsonBykey(jo,
                        "is_outlink"));
                // indexpic is first checked as text. If it is non-empty but not an object,
                // getJSONObject throws and only the image is skipped, not the bean.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jo,
                        "indexpic"))) {
                    try {
                        JSONObject object = jo.getJSONObject("indexpic");
                        // The URL is a plain concatenation of host, dir, filepath and filename
                        // with no separators added, so any slashes must come from the parts
                        // themselves.
                        String url = JsonUtil.parseJsonBykey(object, "host")
                                + JsonUtil.parseJsonBykey(object, "dir")
                                + JsonUtil.parseJsonBykey(object, "filepath")
                                + JsonUtil.parseJsonBykey(object, "filename");
                        bean.setIndexpic(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Cloud-server parser: maps title, cares_num and is_care onto the bean's name, count and
     * subscription flag, and also stores harvest_id.
     */
    public static ArrayList<CompSubscribeBean> getSubscribesFromCloudServer(String response) {
        ArrayList<CompSubscribeBean> list = new ArrayList<CompSubscribeBean>();
        try {
            // A response that is not an array throws here and yields an empty list.
            JSONArray array = new JSONArray(response);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jo = array.getJSONObject(i);
                CompSubscribeBean bean = new CompSubscribeBean();
                bean.setId(JsonUtil.parseJsonBykey(jo, "id"));
                bean.setHarvestId(JsonUtil.parseJsonBykey(jo, "harvest_id"));
                bean.setName(JsonUtil.parseJsonBykey(jo, "title"));
                bean.setCurrent_num(JsonUtil.parseJsonBykey(jo, "cares_num"));
                bean.setIs_subscribe(JsonUtil.parseJsonBykey(jo, "is_care"));
                bean.setBrief(JsonUtil.parseJsonBykey(jo, "brief"));

                // The image handling is the same as in the MXU parser: a non-object indexpic skips
                // only the image.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jo,
                        "indexpic"))) {
                    try {
                        JSONObject object = jo.getJSONObject("indexpic");
                        String url = JsonUtil.parseJsonBykey(object, "host")
                                + JsonUtil.parseJsonBykey(object, "dir")
                                + JsonUtil.parseJsonBykey(object, "filepath")
                                + JsonUtil.parseJsonBykey(object, "filename");
                        bean.setIndexpic(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
