/*
 * Stand-in for Fresco's shrunk name of ImagePipelineConfig: a(context) opens a builder that hands
 * each setting on to the served ImagePipelineConfig.Builder.
 */
package com.facebook.imagepipeline.e;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class h {

    private h() {
    }

    /** newBuilder */
    public static Builder a(Context context) {
        return new Builder(ImagePipelineConfig.newBuilder(context));
    }

    public static final class Builder {
        private final ImagePipelineConfig.Builder builder;

        private Builder(ImagePipelineConfig.Builder builder) {
            this.builder = builder;
        }

        /** setDownsampleEnabled */
        public Builder b(boolean enabled) {
            builder.setDownsampleEnabled(enabled);
            return this;
        }

        /** setResizeAndRotateEnabledForNetwork */
        public Builder a(boolean enabled) {
            builder.setResizeAndRotateEnabledForNetwork(enabled);
            return this;
        }

        /** build */
        public ImagePipelineConfig b() {
            return builder.build();
        }
    }
}
