package com.meituan.passport.module;

/**
 * A page that hands its inputs to whatever wants to follow them.
 */
public interface ListenerHost {
    void attachModule(ModuleListener listener);
}
