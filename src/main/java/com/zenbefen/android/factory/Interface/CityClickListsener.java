/*
 * Callback that takes a column's id and its position in the list.
 */
package com.zenbefen.android.factory.Interface;

public interface CityClickListsener {
    void click(String harvest_id, int zone);
}
