package com.sankuai.xm.ui.processors;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks emoticon codes ("[name]") in text so rows show them apart from the words.
 */
public final class EmotionProcessor {
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private final int color;

    private EmotionProcessor(int color) {
        this.color = color;
    }

    public static EmotionProcessor create(Context context) {
        return new EmotionProcessor(0x33FFC107);
    }

    public CharSequence process(CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            out.setSpan(new BackgroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }
}
