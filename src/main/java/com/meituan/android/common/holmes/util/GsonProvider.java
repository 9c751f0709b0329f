package com.meituan.android.common.holmes.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The one Gson instance Holmes serializes its payloads with. Stack frames are written as their
 * text ("pkg.Class.method(File.java:12)") and read back without file and line.
 */
public class GsonProvider {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(StackTraceElement.class, new TypeAdapter<StackTraceElement>() {
                @Override
                public void write(JsonWriter out, StackTraceElement value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(value.toString());
                    }
                }

                @Override
                public StackTraceElement read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    String text = in.nextString();
                    int paren = text.indexOf('(');
                    String qualified = paren < 0 ? text : text.substring(0, paren);
                    int dot = qualified.lastIndexOf('.');
                    return new StackTraceElement(dot < 0 ? "" : qualified.substring(0, dot),
                            qualified.substring(dot + 1), null, -1);
                }
            })
            .create();

    public static Gson getInstance() {
        return GSON;
    }
}
