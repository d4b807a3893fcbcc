/*
 * Stand-in for Weex's WXSDKInstance (the Weex engine is not rebuilt here): one page of a host
 * Activity. It hands the Activity's lifecycle to the components created on it.
 */
package org.apache.weex;

import android.content.Context;
import android.content.Intent;

import org.apache.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.List;

public class WXSDKInstance {
    private final Context context;
    private final List<WXComponent<?>> components = new ArrayList<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    void add(WXComponent<?> component) {
        components.add(component);
    }

    public void onActivityResume() {
        for (WXComponent<?> component : components) {
            component.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXComponent<?> component : components) {
            component.onActivityPause();
        }
    }

    public void onActivityDestroy() {
        for (WXComponent<?> component : components) {
            component.onActivityDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXComponent<?> component : components) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }
}
