/* Stand-in for XServiceKit's shrunk message reply (second shrunk copy): a(result) answers the Flutter side. */
package xservicekit.handler;

public interface e<T> {
    void a(T result);
}
