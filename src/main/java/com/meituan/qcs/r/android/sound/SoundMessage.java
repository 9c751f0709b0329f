package com.meituan.qcs.r.android.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One announcement: its parts, played in order, and a business code. The hundreds of the code
 * give the level (1xx new orders, 2xx navigation, 3xx work status and settings, 4xx and above
 * notices); a lower level is more urgent, see {@link SoundManager#play(SoundMessage)}.
 */
public class SoundMessage {

    /** A raw sound resource id (Integer). */
    public static final int SOURCE_RAW = 1;
    /** Text read aloud (String). */
    public static final int SOURCE_TEXT = 2;

    public static final int DEFAULT_CODE = 300;

    public final int code;
    public final List<SoundInfo<?>> parts;

    public SoundMessage(int code, List<SoundInfo<?>> parts) {
        this.code = code;
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    /** The level of the code: 1 for 1xx and so on; lower is more urgent. */
    public int getLevel() {
        return code / 100;
    }

    /** The text of all text parts, in order, joined with spaces. */
    public String getText() {
        StringBuilder builder = new StringBuilder();
        for (SoundInfo<?> part : parts) {
            if (part.sourceType == SOURCE_TEXT && part.data != null) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part.data);
            }
        }
        return builder.toString();
    }

    /**
     * Collects the parts. The code may be given in any of the public fields that callers set
     * (priority, code, strategy, keyFrom, speCode); the first non-zero one counts.
     */
    public static class Builder {
        public int priority;
        public int code;
        public int strategy;
        public int keyFrom;
        public int speCode;

        protected final List<SoundInfo<?>> parts = new ArrayList<>();

        public Builder append(int sourceType, Object content) {
            if (content != null) {
                parts.add(new SoundInfo<>(sourceType, content));
            }
            return this;
        }

        public Builder addText(int sourceType, Object content) {
            return append(sourceType, content);
        }

        /** Replaces every part added so far with this one. */
        public Builder setText(int sourceType, Object content) {
            parts.clear();
            return append(sourceType, content);
        }

        public Builder setContent(int sourceType, Object content) {
            return setText(sourceType, content);
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        protected int resolveCode() {
            for (int value : new int[]{code, priority, strategy, keyFrom, speCode}) {
                if (value != 0) {
                    return value;
                }
            }
            return DEFAULT_CODE;
        }

        public SoundMessage build() {
            return new SoundMessage(resolveCode(), parts);
        }
    }

    /** The same builder under the name that the older screens use. */
    public static class SoundMessageBuilder extends Builder {
        /**
         * 播报类型（与 {@link Builder#code} 相同）。
         */
        public int soundType;
        /**
         * 希望打断正在播放的语音；{@link SoundManager} 按播报类型的级别决定是否打断。
         */
        public boolean interrupt;

        @Override
        protected int resolveCode() {
            return soundType != 0 ? soundType : super.resolveCode();
        }

        @Override
        public SoundMessageBuilder append(int sourceType, Object content) {
            super.append(sourceType, content);
            return this;
        }

        @Override
        public SoundMessageBuilder addText(int sourceType, Object content) {
            super.addText(sourceType, content);
            return this;
        }

        @Override
        public SoundMessageBuilder setText(int sourceType, Object content) {
            super.setText(sourceType, content);
            return this;
        }

        @Override
        public SoundMessageBuilder setContent(int sourceType, Object content) {
            super.setContent(sourceType, content);
            return this;
        }
    }
}
