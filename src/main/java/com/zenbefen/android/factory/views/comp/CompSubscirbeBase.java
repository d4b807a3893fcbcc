package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * A subscribe row that list screens embed: created with the module's data, it loads the
 * subscriptions and shows them; setDataList puts it into the host's list.
 */
public abstract class CompSubscirbeBase extends FrameLayout {
    /**
     * The ServerType of the server that answers, MXU unless set.
     */
    protected int currentServerType;

    public CompSubscirbeBase(Context context) {
        super(context);
    }

    public abstract void setParams(String statiticsPreAction);

    public abstract void setSubscribe_pos(int subscribe_pos);

    public abstract CompSubscirbeBase setModule_data(Map<String, String> module_data);

    public abstract ArrayList setDataList(ArrayList dataList, Object object);

    public abstract CompSubscirbeBase setAdapter(Object adapter);

    public abstract void hideTopLayout();

    public abstract CompSubscirbeBase refreshData();

    public abstract boolean hasData();

    public void setServerType(int serverType) {
        currentServerType = serverType;
    }
}
