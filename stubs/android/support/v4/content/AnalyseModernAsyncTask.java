/*
 * Stand-in for the analytics SDK's copy of the support library's ModernAsyncTask: a task run on an
 * executor whose result is delivered on the main thread. It hands on to android.os.AsyncTask.
 */
package android.support.v4.content;

import android.os.AsyncTask;

public abstract class AnalyseModernAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
