/*
 * Stand-in for Weex's WXComponent (the Weex engine is not rebuilt here): a native component of a
 * page. Its attrs reach the setters marked WXComponentProp, the page's JS calls the methods marked
 * JSMethod through invoke, and the instance hands it the Activity's lifecycle.
 */
package org.apache.weex.ui.component;

import android.content.Intent;
import android.view.View;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final BasicComponentData basicComponentData;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this.instance = instance;
        this.basicComponentData = basicComponentData;
    }

    protected abstract T initComponentHostView(android.content.Context context);

    /**
     * Makes the host view, then sets the attrs.
     */
    public void createView() {
        hostView = initComponentHostView(instance.getContext());
        updateProperties(basicComponentData.attrs);
    }

    public T getHostView() {
        return hostView;
    }

    public void updateProperties(Map<String, Object> attrs) {
        for (Method method : getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop != null && attrs.containsKey(prop.name())) {
                call(method, String.valueOf(attrs.get(prop.name())));
            }
        }
    }

    /**
     * Calls the JSMethod of that name that takes as many arguments.
     */
    public void invoke(String name, Object... args) {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length && method.isAnnotationPresent(JSMethod.class)) {
                call(method, args);
                return;
            }
        }
        throw new IllegalArgumentException("no JS method " + name);
    }

    private void call(Method method, Object... args) {
        try {
            method.invoke(this, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }
}
