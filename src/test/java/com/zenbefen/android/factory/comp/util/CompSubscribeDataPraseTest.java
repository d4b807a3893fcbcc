/*
 * Plain Robolectric tests, without the AppTest host, for the static subscription parsers and for
 * how ServerFactory picks a subscribe id for each server type.
 */
package com.zenbefen.android.factory.comp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.comp.logic.ServerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompSubscribeDataPraseTest {

    @Test
    public void mxu_readsDataObjectsAndBareArrays() {
        // The first item has its own id and an indexpic object, whose host, dir, filepath and
        // filename are joined into "h/d/f/x.jpg". The second item has no id, so its id comes from
        // site_id "3"; its string indexpic gives null, and its current_num "9" is kept.
        String items = "[{\"id\":\"7\",\"site_id\":\"3\",\"num\":\"0\",\"name\":\"a\","
                + "\"indexpic\":{\"host\":\"h/\",\"dir\":\"d/\",\"filepath\":\"f/\",\"filename\":\"x.jpg\"}},"
                + "{\"site_id\":\"3\",\"num\":\"5\",\"current_num\":\"9\",\"indexpic\":\"none\"}]";
        List<CompSubscribeBean> list = CompSubscribeDataPrase.getSubscribeColumnList("{\"data\":" + items + "}");
        assertEquals(2, list.size());
        assertEquals("7", list.get(0).getId());
        assertNull(list.get(0).getCurrent_num());
        assertEquals("h/d/f/x.jpg", list.get(0).getIndexpic());
        assertEquals("3", list.get(1).getId());
        assertEquals("9", list.get(1).getCurrent_num());
        assertNull(list.get(1).getIndexpic());
        // A bare array parses the same as one wrapped in "data". Any other key, or text that is
        // not JSON, yields an empty list rather than an exception.
        assertEquals(2, CompSubscribeDataPrase.getSubscribeColumnList(items).size());
        assertEquals(0, CompSubscribeDataPrase.getSubscribeColumnList("{\"list\":" + items + "}").size());
        assertEquals(0, CompSubscribeDataPrase.getSubscribeColumnList("not json").size());
    }

    @Test
    public void plus_mapsItsNamesAndKeepsItemsBeforeAFault() {
        List<CompSubscribeBean> list = CompSubscribeDataPrase.getSubscribesFromCloudServer(
                "[{\"id\":\"1\",\"harvest_id\":\"9\",\"title\":\"t\",\"cares_num\":\"4\",\"is_care\":\"1\"},2]");
        assertEquals(1, list.size());
        assertEquals("9", list.get(0).getHarvestId());
        assertEquals("t", list.get(0).getName());
        assertEquals("4", list.get(0).getCurrent_num());
        assertEquals("1", list.get(0).getIs_subscribe());
        assertEquals(0, CompSubscribeDataPrase.getSubscribesFromCloudServer("{\"data\":[]}").size());
    }

    @Test
    public void serverFactory_unknownTypesActAsMxu() {
        CompSubscribeBean bean = new CompSubscribeBean();
        bean.setId("1");
        bean.setHarvestId("9");
        // Type 0 returns the bean's id. Type 1001 returns its harvestId, or "" for a null bean.
        assertEquals("1", ServerFactory.getServerAction(0).getSubscribeId(bean));
        assertEquals("9", ServerFactory.getServerAction(1001).getSubscribeId(bean));
        assertEquals("", ServerFactory.getServerAction(1001).getSubscribeId(null));
    }
}
