package com.sankuai.xm.imui.common.processors;

/**
 * Text helpers of the input: emoticon codes ("[name]") that must not be cut in half.
 */
public final class TextProcessors {
    private static final TextProcessors INSTANCE = new TextProcessors();

    /** Emoticon codes in text. */
    public static final class EmotionProcessor {
        /**
         * An index at or before end that does not split an emoticon code: when end falls inside
         * "[...]", the cut moves to the code's "[".
         */
        public int getSafeEnd(CharSequence text, int end) {
            if (text == null || end <= 0 || end >= text.length()) {
                return end;
            }
            for (int i = end - 1; i >= 0 && end - i <= 16; i--) {
                char c = text.charAt(i);
                if (c == ']') {
                    return end;
                }
                if (c == '[') {
                    for (int j = end; j < text.length() && j - i <= 16; j++) {
                        if (text.charAt(j) == ']') {
                            return i;
                        }
                    }
                    return end;
                }
            }
            return end;
        }
    }

    public final EmotionProcessor emotionProcessor = new EmotionProcessor();

    private TextProcessors() {
    }

    public static TextProcessors getInstance() {
        return INSTANCE;
    }
}
