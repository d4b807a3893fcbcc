/*
 * Holds a column's id and name; the city adapter shows the name and passes the id to its listener
 * on a tap.
 */
package com.zenbefen.android.factory.bean;

/**
 * A column of the harvest screen.
 */
public class ModHarvestSortBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
