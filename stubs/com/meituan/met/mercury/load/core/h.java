/*
 * Stand-in for the dynamic-resource loader's shrunk result callback.
 */
package com.meituan.met.mercury.load.core;

public abstract class h {

    public abstract void onSuccess(DDResource resource);

    public abstract void onFail(Exception e);
}
