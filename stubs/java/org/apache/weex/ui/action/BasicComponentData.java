/*
 * Stand-in for Weex's BasicComponentData (the Weex engine is not rebuilt here): a component's tag
 * and the attrs the page gives it.
 */
package org.apache.weex.ui.action;

import java.util.Map;

public class BasicComponentData {
    public final String type;
    public final Map<String, Object> attrs;

    public BasicComponentData(String type, Map<String, Object> attrs) {
        this.type = type;
        this.attrs = attrs;
    }
}
