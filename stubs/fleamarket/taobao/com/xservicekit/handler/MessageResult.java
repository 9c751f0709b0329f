/*
 * Stand-in for XServiceKit's MessageResult: the reply of one service message.
 */
package fleamarket.taobao.com.xservicekit.handler;

public interface MessageResult<T> {

    void success(T result);

    void error(String code, String message, Object details);

    void notImplemented();
}
