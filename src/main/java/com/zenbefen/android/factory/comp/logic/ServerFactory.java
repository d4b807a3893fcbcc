/*
 * Maps a server type code to a new IServerAction. MXU and PLUS get their own implementations, and
 * any other code falls back to the MXU one.
 */
package com.zenbefen.android.factory.comp.logic;

import com.zenbefen.android.factory.comp.constants.ServerType;

/**
 * 不同平台server请求操作工厂类
 */
public class ServerFactory {

    public static IServerAction getServerAction(int serverType) {
        switch (serverType) {
            case ServerType.SERVER_TYPE_MXU:
                return new MXUServerActionImpl();
            case ServerType.SERVER_TYPE_PLUS:
                return new PlusServerActionImpl();
        }
        return new MXUServerActionImpl();
    }
}
