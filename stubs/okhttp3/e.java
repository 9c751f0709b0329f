/*
 * Stand-in for OkHttp 3's shrunk name (e) of okhttp3.Call: a_2 is Call.Factory.
 */
package okhttp3;

public interface e {

    /** Shrunk name of Call.Factory. */
    interface a_2 extends Call.Factory {
    }
}
