/*
 * Wraps one playable value with a type code that tells the player how to play it: text goes to TTS
 * and a raw resource id goes to the media player. The factory methods build typed instances
 * through the Builder, and the setters return this for chaining.
 */
package com.meituan.qcsr.android.sound;

import android.support.annotation.IntDef;
import android.support.annotation.RawRes;

public class SoundSource<T> {
    /**
     * QcsSoundPlayer switches on these codes to choose a player.
     */
    public static final int SOURCE_TYPE_TEXT = 2;
    public static final int SOURCE_TYPE_RAW_RES = 1;

    @IntDef({SOURCE_TYPE_TEXT, SOURCE_TYPE_RAW_RES})
    public @interface SourceType {
    }

    public static SoundSource<String> ofText(String text) {
        return new SoundSource.Builder<String>().setValue(text).setSourceType(SOURCE_TYPE_TEXT).build();
    }

    public static SoundSource<Integer> ofRawRes(@RawRes int rawRes) {
        return new SoundSource.Builder<Integer>().setValue(rawRes).setSourceType(SOURCE_TYPE_RAW_RES).build();
    }

    public static class Builder<T> {
        private T value;
        private int sourceType;

        public Builder<T> setSourceType(@SourceType int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder<T> setValue(T value) {
            this.value = value;
            return this;
        }

        /**
         * Copies the builder's fields into a new instance; an unset sourceType stays 0, which
         * matches neither code.
         */
        public SoundSource<T> build() {
            return new SoundSource<T>().setValue(value).setSourceType(sourceType);
        }
    }

    @SourceType
    public int getSourceType() {
        return sourceType;
    }

    public SoundSource<T> setSourceType(@SourceType int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /**
     * This annotation applies to the sourceType field below.
     */
    @SourceType

    private int sourceType;

    public SoundSource<T> setValue(T value) {
        this.value = value;
        return this;
    }

    public T getValue() {
        return value;
    }

    private T value;
}
