/*
 * Holds one subscription as plain text fields; it is the type that IServerAction's
 * getSubscribeList returns and that its generateBundle and getSubscribeId read, so each server
 * type decides which fields it fills and which id it goes by.
 */
package com.zenbefen.android.factory.comp.bean;

/**
 * A subscription of the subscribe row.
 */
public class CompSubscribeBean {
    private String column_id;
    private String id;
    /**
     * harvestId is kept apart from id; which of the two a subscription goes by is left to the
     * server type's getSubscribeId.
     */
    private String harvestId;
    private String name;
    /**
     * current_num is text, not a number, so a reader must parse it and allow for null or
     * non-numeric values.
     */
    private String current_num;
    private String has_live;
    /**
     * Like every flag here, is_subscribe stays text; no setter parses or checks what it is given.
     */
    private String is_subscribe;
    private String brief;
    private String app_uuid;
    private String mcrosite_url;
    private String is_outlink;
    private String indexpic;

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHarvestId() {
        return harvestId;
    }

    public void setHarvestId(String harvestId) {
        this.harvestId = harvestId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public void setHas_live(String has_live) {
        this.has_live = has_live;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public void setIs_outlink(String is_outlink) {
        this.is_outlink = is_outlink;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
