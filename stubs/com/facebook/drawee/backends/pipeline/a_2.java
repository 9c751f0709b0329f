/*
 * Stand-in for Fresco's shrunk name of com.facebook.drawee.backends.pipeline.Fresco: hands on to
 * the served class.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

public final class a_2 {

    private a_2() {
    }

    /**
     * initialize. A host without a native library folder (a JVM test host) cannot load Fresco's
     * native code, so the native loader is put in its test mode there first.
     */
    public static void a(Context context, ImagePipelineConfig config) {
        if (context.getApplicationInfo() == null || context.getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(context, config);
    }
}
