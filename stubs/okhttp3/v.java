/*
 * Stand-in for OkHttp 3's shrunk names of okhttp3.HttpUrl (b = uri()) and okhttp3.Headers
 * (a() = size, a(i) = name, b(i) = value), as the shadow module reads them from a request.
 */
package okhttp3;

import java.net.URI;

public final class v {
    final HttpUrl url;
    final Headers headers;

    v(HttpUrl url, Headers headers) {
        this.url = url;
        this.headers = headers;
    }

    public URI b() {
        return url.uri();
    }

    public int a() {
        return headers.size();
    }

    public String a(int index) {
        return headers.name(index);
    }

    public String b(int index) {
        return headers.value(index);
    }
}
