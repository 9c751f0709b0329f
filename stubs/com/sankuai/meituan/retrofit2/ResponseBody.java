// Stand-in for the network SDK's retrofit fork: the body of a response, read once as a stream.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class ResponseBody implements Closeable {

    public abstract String contentType();

    public abstract long contentLength();

    public abstract InputStream source();

    public final byte[] bytes() throws IOException {
        InputStream in = source();
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The whole body as text, in the charset of the content type (UTF-8 when none). */
    public final String string() {
        try {
            MediaType type = MediaType.parse(contentType());
            Charset charset = type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
            return new String(bytes(), charset);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        InputStream in = source();
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A builder that starts from this body's type and length. */
    public Builder newBuilder() {
        return new Builder().contentType(contentType()).contentLength(contentLength());
    }

    public static ResponseBody create(final String contentType, final long length, final InputStream source) {
        return new ResponseBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public InputStream source() {
                return source;
            }
        };
    }

    public static final class Builder {
        private String contentType;
        private long contentLength = -1;
        private InputStream source;

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        /** Sets the stream the new body reads from (the fork spells it this way). */
        public Builder soure(InputStream source) {
            this.source = source;
            return this;
        }

        public ResponseBody build() {
            return create(contentType, contentLength, source);
        }
    }
}
