/* Stand-in for the Tencent SDK's delayed-quit task: quits a handler thread, then drops its handler's messages and cancels the timer. */
package c.t.m.ga;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedQuitTask extends TimerTask {
    private final HandlerThread thread;
    private final Handler handler;
    private final Timer timer;

    public DelayedQuitTask(HandlerThread thread, Handler handler, Timer timer) {
        this.thread = thread;
        this.handler = handler;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (thread != null) {
            thread.quit();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
