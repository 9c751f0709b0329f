/*
 * Stand-in for Fresco's shrunk name of com.facebook.drawee.backends.pipeline.Fresco: hands on to
 * the served class.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class a_2 {

    private a_2() {
    }

    /** initialize */
    public static void a(Context context, ImagePipelineConfig config) {
        Fresco.initialize(context, config);
    }
}
