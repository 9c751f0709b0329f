/*
 * Stand-in for the monitoring SDK's shrunk base monitor: bound to an app id and SDK version;
 * subclasses supply the union id.
 */
package com.dianping.monitor.impl;

import android.content.Context;

public abstract class a {

    protected final Context context;
    protected final int appId;
    protected final String version;

    public a(Context context, int appId, String version) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.version = version;
    }

    public abstract String getUnionid();

    /** Records one network API call (time, command and the call's figures), here to the log. */
    public void pvCat(long time, String command, Object... figures) {
        android.util.Log.i("Monitor", "app=" + appId + " unionId=" + getUnionid() + " " + command + " @" + time
                + " " + java.util.Arrays.toString(figures));
    }
}
