package com.meituan.passport.module;

/**
 * A switch a page holds on a passport button, besides its inputs: the button is enabled only while
 * this is on and every input it is bound to is acceptable.
 */
public interface EnableController {
    void setEnabled(boolean enabled);
}
