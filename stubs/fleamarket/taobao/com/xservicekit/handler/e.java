/*
 * Stand-in for XServiceKit's shrunk name of the message reply: the same contract as
 * MessageResult.
 */
package fleamarket.taobao.com.xservicekit.handler;

public interface e<T> extends MessageResult<T> {
}
