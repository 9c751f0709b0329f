package com.meituan.qcs.r.module.base;

/**
 * The title bar as the developer pages name it in setupActionBar. It is the same object
 * {@link BaseActivity} hands to every title-bar hook.
 */
public class ActionBarHelper extends ActionBarConfig {
}
