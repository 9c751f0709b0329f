package com.meituan.qcs.android.navi.base.entry;

/**
 * Look of the traffic progress bar: the colour of each traffic state. DEFAULT and SIMPLE are the
 * two stock looks; a page builds its own with {@link Builder}.
 */
public final class TrafficBarStyle {
    public static final TrafficBarStyle DEFAULT = new Builder().build();
    public static final TrafficBarStyle SIMPLE = new Builder().jamColor(0xFFE0A030).veryJamColor(0xFFE0A030).build();

    public final int smoothColor;
    public final int slowColor;
    public final int jamColor;
    public final int veryJamColor;
    public final int unknownColor;

    private TrafficBarStyle(Builder builder) {
        this.smoothColor = builder.smoothColor;
        this.slowColor = builder.slowColor;
        this.jamColor = builder.jamColor;
        this.veryJamColor = builder.veryJamColor;
        this.unknownColor = builder.unknownColor;
    }

    public static final class Builder {
        private int smoothColor = 0xFF1E9600;
        private int slowColor = 0xFFBF9F1D;
        private int jamColor = 0xFFBA3E18;
        private int veryJamColor = 0xFF7A1C10;
        private int unknownColor = 0xFF8FA4C8;

        public Builder smoothColor(int color) {
            this.smoothColor = color;
            return this;
        }

        public Builder slowColor(int color) {
            this.slowColor = color;
            return this;
        }

        public Builder jamColor(int color) {
            this.jamColor = color;
            return this;
        }

        public Builder veryJamColor(int color) {
            this.veryJamColor = color;
            return this;
        }

        public Builder unknownColor(int color) {
            this.unknownColor = color;
            return this;
        }

        public TrafficBarStyle build() {
            return new TrafficBarStyle(this);
        }
    }
}
