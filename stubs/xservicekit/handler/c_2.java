/*
 * Stand-in for XServiceKit's shrunk message handler (second shrunk copy): a(name, args, reply)
 * handles one message, b() names the messages, c() the service, a()/a(Object) the context.
 */
package xservicekit.handler;

import java.util.List;
import java.util.Map;

public interface c_2<T> {
    boolean a(String name, Map value, e<T> callback);

    List<String> b();

    String c();

    Object a();

    void a(Object context);
}
