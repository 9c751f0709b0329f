/*
 * Stand-in for OkHttp 3's shrunk name (ab) of okhttp3.Request: a view of a served request
 * (a() url, a(name) header, b() method, c() headers, d() body, f() newBuilder); a_2 is its
 * builder (a(url), b(name, value) addHeader, d() build).
 */
package okhttp3;

public final class ab {
    final Request request;

    public ab(Request request) {
        this.request = request;
    }

    public Request unwrap() {
        return request;
    }

    public v a() {
        return new v(request.url(), request.headers());
    }

    public String a(String name) {
        return request.header(name);
    }

    public String b() {
        return request.method();
    }

    public v c() {
        return new v(request.url(), request.headers());
    }

    public ac d() {
        return request.body() == null ? null : new ac(request.body());
    }

    public a_2 f() {
        return new a_2(request.newBuilder());
    }

    public static final class a_2 {
        final Request.Builder builder;

        a_2(Request.Builder builder) {
            this.builder = builder;
        }

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public a_2 b(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public ab d() {
            return new ab(builder.build());
        }
    }
}
