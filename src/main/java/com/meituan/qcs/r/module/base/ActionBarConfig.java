package com.meituan.qcs.r.module.base;

/**
 * The title bar as older pages name it (fields titleRes and showBack set directly). It is the
 * same object {@link BaseActivity} hands to every title-bar hook.
 */
public class ActionBarConfig extends TitleBar {
}
