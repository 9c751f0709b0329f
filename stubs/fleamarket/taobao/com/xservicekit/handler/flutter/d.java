/*
 * Stand-in for XServiceKit's shrunk name of a message's routing info: the service it is for.
 */
package fleamarket.taobao.com.xservicekit.handler.flutter;

public class d {

    public final String service;

    public d(String service) {
        this.service = service;
    }
}
