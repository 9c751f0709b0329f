package com.dianping.codelog.Utils;

/**
 * Shapes a log message for upload: the calling thread's name in front, the text cut to
 * {@link #MAX_LENGTH} characters.
 */
public class LogFormatter {
    public static final int MAX_LENGTH = 4096;

    public static String format(String msg) {
        if (msg == null) {
            return "";
        }
        String text = msg.length() > MAX_LENGTH ? msg.substring(0, MAX_LENGTH) : msg;
        return "[" + Thread.currentThread().getName() + "] " + text;
    }
}
