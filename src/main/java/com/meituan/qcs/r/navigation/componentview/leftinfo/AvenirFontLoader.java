package com.meituan.qcs.r.navigation.componentview.leftinfo;

import android.content.Context;
import android.graphics.Typeface;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * The number font of the navigation panel (Avenir, from the app's assets), loaded once. Null
 * when the app ships no such font; callers then keep their typeface.
 */
final class AvenirFontLoader {

    static final String FONT_ASSET = "fonts/Avenir-Heavy.ttf";

    private static Typeface typeface;
    private static boolean loaded;

    private AvenirFontLoader() {
    }

    static synchronized Typeface getTypeface() {
        if (!loaded) {
            loaded = true;
            Context context = AppContextProvider.getContext();
            if (context != null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
                } catch (RuntimeException e) {
                    typeface = null;
                }
            }
        }
        return typeface;
    }
}
