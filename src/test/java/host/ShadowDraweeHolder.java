package host;

import com.facebook.drawee.view.DraweeHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host marks no window visible under legacy graphics, so a picture view of the image pipeline
 * hears that it is hidden whenever it is attached and fetches no picture: there it takes itself as
 * visible while attached.
 */
@Implements(DraweeHolder.class)
public class ShadowDraweeHolder {

    @RealObject
    private DraweeHolder<?> holder;

    @Implementation
    protected void onVisibilityChange(boolean isVisible) {
        reflector(HolderReflector.class, holder).onVisibilityChange(isVisible || !ShadowView.useRealGraphics());
    }

    @ForType(DraweeHolder.class)
    interface HolderReflector {
        @Direct
        void onVisibilityChange(boolean isVisible);
    }
}
