/*
 * Stand-in for Okio's shrunk name (c_2) of okio.Buffer: a thin holder of a served Buffer; b writes
 * its bytes to a stream.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public final class c_2 implements Closeable {
    final Buffer buffer = new Buffer();

    public Buffer unwrap() {
        return buffer;
    }

    /** writeTo(OutputStream) */
    public c_2 b(OutputStream out) throws IOException {
        buffer.writeTo(out);
        return this;
    }

    @Override
    public void close() {
        buffer.close();
    }
}
