package com.meituan.qcs.r.module.homepage.api;

/**
 * A page helper that follows the home page's life (registered as a module service); the home page
 * tells every observer of each step and of a sign-in.
 */
public interface IMainActivityLifeObserver {

    void onActivityCreate();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    void onUserLogin();
}
