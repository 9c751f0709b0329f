/*
 * Declares hooks through which an implementer receives a host Activity's lifecycle events, back
 * presses, activity results and permission results.
 */
package com.meituan.android.yoda.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public interface ActivityCallback {

    /**
     * 当前Activity，正在准备show
     *
     * @param activity 当前Activity
     */
    void onStart(Activity activity);

    /**
     * 当前Activity，创建
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * 当前Activity， 回到栈顶
     */
    void onResume(Activity activity);

    /**
     * 当前Activity，保存数据
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * 当前Activity，处于半透，失去焦点，离开栈顶
     */
    void onPause(Activity activity);

    /**
     * 当前Activity，已经完全不可见了
     */
    void onStop(Activity activity);

    /**
     * 当前Activity，将要销毁
     */
    void onDestroy(Activity activity);

    /**
     * Unlike the lifecycle hooks above, this and the next two methods receive no Activity, so an
     * implementer that needs one must keep it from an earlier hook.
     */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
