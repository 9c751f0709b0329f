/*
 * Stand-in for XServiceKit's MessageHandler: a handler (c_2) whose reply type is named
 * MessageResult.
 */
package fleamarket.taobao.com.xservicekit.handler;

import java.util.Map;

public interface MessageHandler<T> extends c_2<T> {

    boolean onMethodCall(String name, Map args, MessageResult<T> result);

    @Override
    default boolean onMethodCall(String name, Map args, e<T> result) {
        return onMethodCall(name, args, (MessageResult<T>) result);
    }
}
