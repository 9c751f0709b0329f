/*
 * Stand-in for XServiceKit's shrunk name of a message handler: it belongs to one service,
 * names the messages it answers and handles one message at a time.
 */
package fleamarket.taobao.com.xservicekit.handler;

import java.util.List;
import java.util.Map;

public interface c_2<T> {

    String service();

    List<String> handleMessageNames();

    Object getContext();

    void setContext(Object context);

    /** Returns whether the message was handled. */
    boolean onMethodCall(String name, Map args, e<T> result);
}
