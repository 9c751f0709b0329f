// Stand-in for the network SDK's retrofit fork: the body of a request, written on demand.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {

    /** The content type text, e.g. "application/json; charset=UTF-8"; may be null. */
    public abstract String contentType();

    /** Byte length, or -1 when unknown. */
    public long contentLength() {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
