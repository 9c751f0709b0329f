/*
 * Runs a subclass's doInBackground work through TaskExecutor and reports the outcome through
 * CallbackDispatcher. execute and executeNow each build a fresh runnable with createTaskRunnable
 * and hand it to the executor. That runnable calls doInBackground, records any Throwable in the
 * shared error field, then posts a second runnable that calls either onError or onSuccess. The
 * callbacks therefore run wherever CallbackDispatcher runs posted runnables, not inside the worker
 * runnable. Before its own body, each method asks PatchProxy.isSupport whether a redirect exists
 * and, if so, passes the call to PatchProxy.accessDispatch instead.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BackgroundTask<T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by the worker runnable and read by the posted runnable; whether it is non-null alone
     * decides which callback is posted.
     */
    private Throwable error;
    private boolean cancelled = false;

    /**
     * Returns a new runnable on every call, so each execute gets its own, and the result reaches
     * the callback through a captured local rather than a field.
     */
    private Runnable createTaskRunnable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c99455a3333f55b98105beed1eaf1c56", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c99455a3333f55b98105beed1eaf1c56");
        }
        return new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // java.lang.Runnable
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "1c7e9593d09a9b845a1d34fcd50914fe", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "1c7e9593d09a9b845a1d34fcd50914fe");
                    return;
                }
                // The result is kept in a final local so the posted runnable can deliver it after
                // this run returns. If doInBackground throws, the exception is stored in error
                // and onError is posted instead of onSuccess.
                T result = null;
                try {
                    result = BackgroundTask.this.doInBackground(new Void[0]);
                } catch (Throwable th) {
                    // Catching Throwable rather than Exception routes errors such as
                    // OutOfMemoryError to onError as well, instead of letting them leave the
                    // worker runnable.
                    BackgroundTask.this.error = th;
                }
                final T doInBackground = result;
                // Deliver either the error or the result through the callback dispatcher
                if (BackgroundTask.this.error != null) {
                    CallbackDispatcher.getInstance().post(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            Object[] objArr3 = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                            if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "ed40102a6e7a2ad2910e5235d9d86297", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "ed40102a6e7a2ad2910e5235d9d86297");
                            } else {
                                BackgroundTask.this.onError(BackgroundTask.this.error);
                            }
                        }
                    });
                } else {
                    CallbackDispatcher.getInstance().post(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            Object[] objArr3 = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                            if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "ae0120b1c2b34afb3401e8ac26811663", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "ae0120b1c2b34afb3401e8ac26811663");
                            } else {
                                BackgroundTask.this.onSuccess(doInBackground);
                            }
                        }
                    });
                }
            }
        };
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Runs inside the runnable from createTaskRunnable and always receives an empty Void array.
     * Its return value becomes the onSuccess argument, and anything it throws becomes the onError
     * argument.
     */
    public abstract T doInBackground(Void... voidArr);

    public final void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c63cab31ee2fb9759c3951caace9b27d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c63cab31ee2fb9759c3951caace9b27d");
        } else {
            // Which thread runs the task runnable is decided by TaskExecutor.
            TaskExecutor.getInstance().execute(createTaskRunnable());
        }
    }

    public final void executeNow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a607e2c19009b825e577daa8670bf1c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a607e2c19009b825e577daa8670bf1c2");
        } else {
            // Differs from execute only by the extra true argument to TaskExecutor.execute, whose
            // effect TaskExecutor defines.
            TaskExecutor.getInstance().execute(createTaskRunnable(), true);
        }
    }

    /**
     * Receives the Throwable that doInBackground threw, delivered through a runnable posted to
     * CallbackDispatcher.
     */
    public abstract void onError(Throwable th);

    public abstract void onSuccess(T t);

    public BackgroundTask() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b93027a7c8d8364d3fcdbf4f92cb905", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b93027a7c8d8364d3fcdbf4f92cb905");
        }
    }
}
