/*
 * Stand-in for Weex's WXSDKEngine (the Weex engine is not rebuilt here): the registry of native
 * components, from which a page creates a component for a tag.
 */
package org.apache.weex;

import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXComponent<?>>> components = new HashMap<>();

    public static void registerComponent(String type, Class<? extends WXComponent<?>> clazz) {
        components.put(type, clazz);
    }

    /**
     * A component of the registered type on the instance, its view created with data's attrs.
     */
    public static WXComponent<?> createComponent(String type, WXSDKInstance instance, BasicComponentData data) throws ReflectiveOperationException {
        WXComponent<?> component = components.get(type)
                .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(instance, null, data);
        instance.add(component);
        component.createView();
        return component;
    }
}
