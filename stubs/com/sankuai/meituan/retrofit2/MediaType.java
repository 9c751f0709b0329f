// Stand-in for the network SDK's retrofit fork: a parsed content type ("type/subtype; charset=x").
package com.sankuai.meituan.retrofit2;

import java.nio.charset.Charset;
import java.util.Locale;

public final class MediaType {
    private final String text;
    private final String type;
    private final String subtype;
    private final String charset;

    private MediaType(String text, String type, String subtype, String charset) {
        this.text = text;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** Parses a content type; null when the text is not of the form type/subtype. */
    public static MediaType parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(";");
        String[] main = parts[0].trim().split("/");
        if (main.length != 2 || main[0].isEmpty() || main[1].isEmpty()) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase("charset")) {
                charset = p.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return new MediaType(text, main[0].toLowerCase(Locale.US), main[1].toLowerCase(Locale.US), charset);
    }

    public String type() {
        return type;
    }

    public String subtype() {
        return subtype;
    }

    public Charset charset() {
        return charset(null);
    }

    public Charset charset(Charset defaultValue) {
        try {
            return charset == null ? defaultValue : Charset.forName(charset);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
