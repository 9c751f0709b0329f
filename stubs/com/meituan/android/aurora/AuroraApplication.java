// Stand-in for the start-up task framework's Application base (com.meituan.android.aurora): the
// app registers its start-up tasks in registerTasks(), which onCreate calls once.
package com.meituan.android.aurora;

import android.app.Application;

public abstract class AuroraApplication extends Application {

    private boolean tasksRegistered;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!tasksRegistered) {
            tasksRegistered = true;
            registerTasks();
        }
    }

    public abstract void registerTasks();
}
