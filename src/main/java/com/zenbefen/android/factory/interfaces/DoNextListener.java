/*
 * Callback taking any object; requestNotification sends it both text and a bean.
 */
package com.zenbefen.android.factory.interfaces;

public interface DoNextListener {
    void doNext(Object data);
}
