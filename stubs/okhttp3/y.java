/* Stand-in for OkHttp's client under its shrunk name "y": the served okhttp3.OkHttpClient. */
package okhttp3;

public class y extends OkHttpClient {
    public y() {
        super();
    }
}
