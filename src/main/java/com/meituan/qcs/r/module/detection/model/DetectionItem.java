package com.meituan.qcs.r.module.detection.model;

import android.support.annotation.DrawableRes;

/**
 * One entry of the detection list: its title, the type key that matches it to a check, and its
 * icon.
 */
public class DetectionItem {

    private final String title;
    private final String type;
    @DrawableRes
    private final int icon;

    private DetectionItem(Builder builder) {
        this.title = builder.title;
        this.type = builder.type;
        this.icon = builder.icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public static class Builder {
        private String title;
        private String type;
        private int icon;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setIcon(@DrawableRes int icon) {
            this.icon = icon;
            return this;
        }

        public DetectionItem build() {
            return new DetectionItem(this);
        }
    }
}
