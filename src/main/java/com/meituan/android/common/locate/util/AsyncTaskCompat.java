package com.meituan.android.common.locate.util;

/**
 * Runs doInBackground on LocateThreadPool, then onPostExecute with the result on FakeMainThread;
 * a throw from doInBackground goes to onError instead.
 */
public abstract class AsyncTaskCompat<Params, Progress, Result> {

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onError(Throwable e) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        LocateThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Result result = doInBackground(params);
                    FakeMainThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                } catch (final Throwable e) {
                    FakeMainThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            onError(e);
                        }
                    });
                }
            }
        });
    }
}
