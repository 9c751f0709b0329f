package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.InputStream;

/**
 * The host's picture decoder, which makes a new bitmap each time, also decodes into the bitmap
 * handed in to be reused (options.inBitmap), as Android's does: the image pipeline decodes into
 * bitmaps of its own pool. Under native graphics the host's native decoder does that itself.
 */
@Implements(value = BitmapFactory.class, shadowPicker = ShadowReusingBitmapFactory.Picker.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        if (decoded == null || opts == null || opts.inBitmap == null || opts.inJustDecodeBounds) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        opts.inBitmap.reconfigure(width, height, decoded.getConfig());
        opts.inBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return opts.inBitmap;
    }

    /** This decoder under legacy graphics, the host's native one under native graphics. */
    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowReusingBitmapFactory.class, ShadowNativeBitmapFactory.class);
        }
    }
}
