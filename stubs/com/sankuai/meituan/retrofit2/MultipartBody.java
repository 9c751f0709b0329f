// Stand-in for the network SDK's retrofit fork: a multipart/form-data body made of parts.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class MultipartBody extends RequestBody {
    private final String boundary;
    private final List<Part> parts;

    MultipartBody(List<Part> parts) {
        this.boundary = UUID.randomUUID().toString();
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    public List<Part> parts() {
        return parts;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long contentLength() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            return -1;
        }
        return out.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
            StringBuilder head = new StringBuilder("Content-Disposition: form-data; name=\"").append(part.name).append('"');
            if (part.fileName != null) {
                head.append("; filename=\"").append(part.fileName).append('"');
            }
            head.append("\r\n");
            if (part.body.contentType() != null) {
                head.append("Content-Type: ").append(part.body.contentType()).append("\r\n");
            }
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            part.body.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public static final class Part {
        final String name;
        final String fileName;
        final RequestBody body;

        private Part(String name, String fileName, RequestBody body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }

        public static Part createFormData(String name, String value) {
            return new Part(name, null, RequestBodyBuilder.build(value, null));
        }

        public static Part createFormData(String name, String fileName, RequestBody body) {
            return new Part(name, fileName, body);
        }
    }

    public static final class Builder {
        private final List<Part> parts = new ArrayList<>();

        public Builder addPart(Part part) {
            parts.add(part);
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(parts);
        }
    }
}
