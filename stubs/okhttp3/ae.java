/*
 * Stand-in for OkHttp 3's shrunk name (ae) of okhttp3.ResponseBody: the bytes of a served body
 * (e() = bytes()).
 */
package okhttp3;

import java.io.IOException;

public final class ae {
    final byte[] bytes;

    public ae(ResponseBody body) throws IOException {
        this.bytes = body == null ? new byte[0] : body.bytes();
    }

    public byte[] e() {
        return bytes;
    }
}
