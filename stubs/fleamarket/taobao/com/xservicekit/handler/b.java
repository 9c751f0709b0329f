/*
 * Stand-in for XServiceKit's shrunk name of the message dispatcher.
 */
package fleamarket.taobao.com.xservicekit.handler;

import fleamarket.taobao.com.xservicekit.handler.flutter.a;

public interface b {

    /** Sets the dispatcher's owner (the service facade). */
    void a(Object owner);

    /** Registers a handler for each message name it answers. */
    void a(c_2 handler);

    /** Removes a handler. */
    void b(c_2 handler);

    /** Dispatches a message to its handler; the reply goes to the callback. */
    void a(a message, e callback);
}
