/*
 * Plain holder of an item's id, title, brief, indexpic and outlink. The content adapter shows the
 * title, brief and indexpic, and on a tap sends the id, title and outlink to Go2Util.goTo.
 */
package com.zenbefen.android.factory.bean;

/**
 * An item of a harvest column; outlink is the link it opens.
 */
public class ModHarvestDetailBean {
    private String id;
    private String title;
    private String brief;
    private String indexpic;
    private String outlink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
