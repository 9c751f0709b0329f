/*
 * Builds up text in one StringBuilder: add writes the text followed by a newline, while append
 * writes it unchanged. getContent returns that same builder, which is also a public field, so
 * callers can change it directly.
 */
package com.priveto.android.cache.memory.content;

import com.priveto.android.cache.memory.BaseMemoryCache;

public class TextContent extends BaseMemoryCache<String, StringBuilder, Object> {

    public StringBuilder buffer = new StringBuilder();

    @Override
    public StringBuilder getContent() {
        return getBuffer();
    }

    public void addLine(String text) {
        buffer.append(text);
        buffer.append("\n");
    }

    public StringBuilder getBuffer() {
        return buffer;
    }

    public void appendText(String text) {
        buffer.append(text);
    }

    public void add(String s) {
        addLine(s);
    }

    @Override
    public void append(String s) {
        appendText(s);
    }

}
