/*
 * Parses two harvest answers, a sort list and a detail list, from JSON arrays into beans. Each
 * text field is read through JsonUtil.parseJsonBykey, so a missing or null field becomes "". Any
 * fault ends the loop, and the exception is only printed.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the harvest answers, each a JSON array. Never returns null; an invalid answer gives the
 * items parsed before the fault.
 */
public class ModHarvestJsonUtil {

    public static ArrayList<ModHarvestSortBean> getStyle3SortList(String json) {
        ArrayList<ModHarvestSortBean> list = new ArrayList<>();
        try {
            // A null answer, or one that is not an array, throws here and gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, which stops parsing at
                // that index: for [{"id":"1"}, 5] the list holds one bean.
                JSONObject jo = array.getJSONObject(i);
                ModHarvestSortBean bean = new ModHarvestSortBean();
                bean.setId(JsonUtil.parseJsonBykey(jo, "id"));
                bean.setName(JsonUtil.parseJsonBykey(jo, "name"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * indexpic is an object whose host, dir, filepath and filename make the image address.
     */
    public static ArrayList<ModHarvestDetailBean> getStyle3AllDataList(String json) {
        ArrayList<ModHarvestDetailBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                ModHarvestDetailBean bean = new ModHarvestDetailBean();
                bean.setId(JsonUtil.parseJsonBykey(jo, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(jo, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(jo, "brief"));
                bean.setOutlink(JsonUtil.parseJsonBykey(jo, "outlink"));
                // optJSONObject gives null when indexpic is missing or is not an object, and the
                // bean's image is then left unset.
                JSONObject pic = jo.optJSONObject("indexpic");
                if (pic != null) {
                    bean.setIndexpic(JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir")
                            + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename"));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
