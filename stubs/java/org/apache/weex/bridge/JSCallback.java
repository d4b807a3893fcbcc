/*
 * Stand-in for Weex's JSCallback (the Weex engine is not rebuilt here): a JS function handed to a
 * native method; invoke calls it once, invokeAndKeepAlive keeps it for later calls.
 */
package org.apache.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
