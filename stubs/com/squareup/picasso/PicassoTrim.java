/*
 * Stand-in for the memory hooks of the image loader's fork (Picasso's shrunk onLowMemory and
 * onTrimMemory members): clears the served Picasso's memory cache when memory runs low.
 */
package com.squareup.picasso;

import android.content.ComponentCallbacks2;

public final class PicassoTrim {
    private PicassoTrim() {
    }

    public static void onLowMemory(Picasso picasso) {
        if (picasso != null && picasso.cache != null) {
            picasso.cache.clear();
        }
    }

    public static void onTrimMemory(Picasso picasso, int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            onLowMemory(picasso);
        }
    }
}
