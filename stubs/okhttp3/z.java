/*
 * Stand-in for OkHttp 3's shrunk name (z) of okhttp3.OkHttpClient as the shadow module names it:
 * a call factory over a served client; a_2 is its builder (b = connect/read/write timeout,
 * a = add interceptor, c = build).
 */
package okhttp3;

import java.util.concurrent.TimeUnit;

public class z implements e.a_2 {
    final OkHttpClient client;

    z(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient unwrap() {
        return client;
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }

    public static final class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** Sets the connect, read and write timeouts. */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit).readTimeout(timeout, unit).writeTimeout(timeout, unit);
            return this;
        }

        public a_2 a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public z c() {
            return new z(builder.build());
        }
    }
}
