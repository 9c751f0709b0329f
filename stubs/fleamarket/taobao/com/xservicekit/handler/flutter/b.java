/*
 * Stand-in for XServiceKit's dispatcher of Flutter messages: handlers are kept per service and
 * message name; a message goes to the handler of its service and name with its arguments as a
 * map, and a message nobody handles gets notImplemented.
 */
package fleamarket.taobao.com.xservicekit.handler.flutter;

import fleamarket.taobao.com.xservicekit.handler.c_2;
import fleamarket.taobao.com.xservicekit.handler.e;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b implements fleamarket.taobao.com.xservicekit.handler.b {

    private final Map<String, c_2> handlers = new HashMap<>();
    private Object owner;

    private static String key(String service, String name) {
        return service + "#" + name;
    }

    @Override
    public void a(Object owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void a(c_2 handler) {
        List<String> names = handler.handleMessageNames();
        if (names == null) {
            return;
        }
        for (String name : names) {
            handlers.put(key(handler.service(), name), handler);
        }
    }

    @Override
    public synchronized void b(c_2 handler) {
        handlers.values().removeAll(Collections.singleton(handler));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(a message, e callback) {
        c_2 handler;
        synchronized (this) {
            handler = handlers.get(key(message.info == null ? null : message.info.service, message.name));
        }
        if (handler == null) {
            callback.notImplemented();
            return;
        }
        Map args = message.args instanceof Map ? (Map) message.args : new HashMap();
        handler.onMethodCall(message.name, args, callback);
    }
}
