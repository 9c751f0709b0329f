/*
 * Stand-in for OkHttp 3's shrunk name (ac) of okhttp3.RequestBody: a view of a served body whose
 * writeTo takes the shrunk Buffer.
 */
package okhttp3;

import java.io.IOException;

import okio.c_2;

public final class ac {
    final RequestBody body;

    ac(RequestBody body) {
        this.body = body;
    }

    public MediaType contentType() {
        return body.contentType();
    }

    public long contentLength() throws IOException {
        return body.contentLength();
    }

    public void writeTo(c_2 sink) throws IOException {
        body.writeTo(sink.unwrap());
    }
}
