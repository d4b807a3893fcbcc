/*
 * Checks, under Robolectric, ConfigureUtils' slash-separated path lookups into a map built from
 * JSON, its URL building from the api_base setting and the user token, and ValidateHelper's
 * judgement of response bodies. The URL test writes shared static state,
 * Variable.SETTING_USER_TOKEN and config_map, and afterwards resets only the token.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigureUtilsTest {

    @Test
    public void paths_walkIntoNestedValuesAndFallBack() {
        // The paths below walk from this map into the attrs object two levels down; name holds the
        // plain string x.
        Map<String, String> module = ConfigureUtils.toMap("{\"attrs\":{\"CompSlider\":{\"n\":\"2.5\",\"c\":\"#ff0000\",\"empty\":\"\"}},\"name\":\"x\"}");
        assertEquals("2.5", ConfigureUtils.getMultiValue(module, "attrs/CompSlider/n", "d"));
        // An empty value still counts as present, so the default "d" is not used.
        assertEquals("", ConfigureUtils.getMultiValue(module, "attrs/CompSlider/empty", "d"));
        assertEquals("d", ConfigureUtils.getMultiValue(module, "attrs/CompSlider/missing", "d"));
        // Since name holds the string x, stepping further into it gives the default.
        assertEquals("d", ConfigureUtils.getMultiValue(module, "name/deeper", "d"));
        // The whole-number read of "2.5" is expected to drop the fraction and give 2, while the
        // float read below keeps 2.5.
        assertEquals(2, ConfigureUtils.getMultiNum(module, "attrs/CompSlider/n", 0));
        assertEquals(2.5f, ConfigureUtils.getMultiFloatNum(module, "attrs/CompSlider/n", 0), 0);
        // A value that is not a number, here "#ff0000", gives the default 7.
        assertEquals(7, ConfigureUtils.getMultiNum(module, "attrs/CompSlider/c", 7));
        // The six-digit color is expected back with a full alpha byte, so #ff0000 becomes
        // 0xffff0000.
        assertEquals(0xffff0000, ConfigureUtils.getMultiColor(module, "attrs/CompSlider/c", "#000000"));
        // A top-level JSON array is expected to give an empty map, not an exception.
        assertTrue(ConfigureUtils.toMap("[1]").isEmpty());
    }

    @Test
    public void urls_comeFromTheApiBaseAndCarryTheToken() {
        Variable.SETTING_USER_TOKEN = "a b";
        ConfigureUtils.config_map.put("api_base", "http://127.0.0.1:9/");
        // A relative path is joined to api_base, and the token goes on as access_token with its
        // space encoded as %20.
        assertEquals("http://127.0.0.1:9/list?access_token=a%20b", ConfigureUtils.getUrl("list"));
        // A full URL is kept as given, and because it already has a query the token is joined with
        // & instead of ?.
        assertEquals("http://h/list?x=1&access_token=a%20b", ConfigureUtils.getUrl("http://h/list?x=1"));
        // The token is reset so later tests do not carry it; the api_base entry stays in
        // config_map.
        Variable.SETTING_USER_TOKEN = "";
        assertFalse(ConfigureUtils.isMultiAppModle());
        assertFalse(ConfigureUtils.isMoreModule("home"));
    }

    @Test
    public void validData_isJsonWithoutErrorCode() {
        // Any JSON body without an ErrorCode key passes, an array included, and a null first
        // argument is accepted.
        assertTrue(ValidateHelper.isValidData(null, "[]"));
        assertTrue(ValidateHelper.isValidData(null, "{\"care\":\"ok\"}"));
        assertFalse(ValidateHelper.isValidData(null, "{\"ErrorCode\":\"404\"}"));
        // Bodies that are not JSON, including the empty one, fail.
        assertFalse(ValidateHelper.isValidData(null, "<html>"));
        assertFalse(ValidateHelper.isValidData(null, ""));
    }
}
