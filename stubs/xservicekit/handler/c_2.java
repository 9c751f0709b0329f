/*
 * Stand-in for XServiceKit's shrunk message handler (second shrunk copy): a(name, args, reply)
 * handles one message, b() names the messages, c() the service, a()/a(Object) the context. It is
 * the first copy's handler (fleamarket...handler.c_2) under other names.
 */
package xservicekit.handler;

import java.util.List;
import java.util.Map;

public interface c_2<T> extends fleamarket.taobao.com.xservicekit.handler.c_2<T> {
    boolean a(String name, Map value, e<T> callback);

    List<String> b();

    String c();

    Object a();

    void a(Object context);

    /* The same handler under the first shrunk copy's names, so that its dispatcher can hold it. */

    @Override
    default String service() {
        return c();
    }

    @Override
    default List<String> handleMessageNames() {
        return b();
    }

    @Override
    default Object getContext() {
        return a();
    }

    @Override
    default void setContext(Object context) {
        a(context);
    }

    @Override
    default boolean onMethodCall(String name, Map args, fleamarket.taobao.com.xservicekit.handler.e<T> result) {
        return a(name, args, result::success);
    }
}
