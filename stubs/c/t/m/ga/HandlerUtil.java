/* Stand-in for the Tencent SDK's HandlerUtil: sends a message if the handler is there. */
package c.t.m.ga;

import android.os.Handler;
import android.os.Message;

public final class HandlerUtil {
    private HandlerUtil() {
    }

    public static boolean sendMessage(Handler handler, int what) {
        return handler != null && handler.sendEmptyMessage(what);
    }

    public static boolean sendMessage(Handler handler, int what, int arg1, Object obj) {
        if (handler == null) {
            return false;
        }
        Message msg = handler.obtainMessage(what, arg1, 0, obj);
        return handler.sendMessage(msg);
    }
}
