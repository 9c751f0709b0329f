/*
 * Stand-in for XServiceKit's shrunk name of a message: name, arguments and routing info.
 */
package fleamarket.taobao.com.xservicekit.handler.flutter;

public class a {

    public final String name;
    public final Object args;
    public final d info;

    public a(String name, Object args, d info) {
        this.name = name;
        this.args = args;
        this.info = info;
    }
}
