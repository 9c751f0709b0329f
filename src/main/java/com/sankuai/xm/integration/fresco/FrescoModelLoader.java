/*
 * Builds Fresco image requests from a CancelRepository and attaches them to a SimpleDraweeView.
 * Both loading methods choose a target size the same way: they use the repository's own b and c
 * when both are positive, otherwise the view's layout width and height when both are positive, and
 * otherwise no size. loadImage also rewrites the view's drawee hierarchy, taking a choice from d,
 * rounding from e, and drawables for layers 1 and 5 from the resource ids f and g, then installs
 * the hierarchy and the controller. loadPlainImage leaves the hierarchy alone and only copies h
 * onto the controller builder. Each method first lets PatchProxy take the call and returns at once
 * if it does.
 */
package com.sankuai.xm.integration.fresco;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.a;
import com.facebook.drawee.drawable.n;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.e;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imageloader.CancelRepository;
import com.sankuai.xm.imageloader.HeatMapModel;

import java.util.Arrays;

public class FrescoModelLoader implements HeatMapModel {
    /**
     * Every PatchProxy check in this class reads this field, and no code in the class assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;

    public FrescoModelLoader() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c769b30299891ed98934cffee9803d7f",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c769b30299891ed98934cffee9803d7f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public final void loadImage(View view, CancelRepository cancelRepository) {
        // When PatchProxy reports support, the dispatched call replaces the whole method body, so
        // the return below keeps the normal load from running as well.
        if (PatchProxy.isSupport(new Object[]{view, cancelRepository}, this, patchRedirect, false, "9f3fc3d4c48217a2f89d0b91e6992049",
                4611686018427387904L, new Class[]{View.class, CancelRepository.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cancelRepository}, this, patchRedirect, false, "9f3fc3d4c48217a2f89d0b91e6992049",
                    new Class[]{View.class, CancelRepository.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException for any view that is not a SimpleDraweeView.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
        ImageRequestBuilder builder = ImageRequestBuilder.a(cancelRepository.a);
        int width = 0;
        int height = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // explicit size wins, otherwise fall back to the view's layout size
        if (cancelRepository.b > 0 && cancelRepository.c > 0) {
            width = cancelRepository.b;
            height = cancelRepository.c;
        } else if (layoutParams.width > 0 && layoutParams.height > 0) {
            width = layoutParams.width;
            height = layoutParams.height;
        }
        // With no positive pair, builder.c keeps whatever the builder set, so the request carries
        // no size.
        if (width > 0 && height > 0) {
            builder.c = new com.facebook.imagepipeline.common.d(width, height);
        }
        ImageRequest request = builder.a();
        // The view's current controller is passed to the builder before c() builds the new
        // controller.
        a controller = ((com.facebook.drawee.backends.pipeline.d) ((com.facebook.drawee.backends.pipeline.d) com.facebook.drawee.backends.pipeline.b.a().a(request)).a(simpleDraweeView.getController())).c();
        com.facebook.drawee.generic.a hierarchy = simpleDraweeView.getHierarchy();
        // A value of -1, or any value other than 0, 1 or 2, leaves the hierarchy's current setting
        // unchanged.
        if (cancelRepository.d != -1) {
            switch (cancelRepository.d) {
                case 0:
                    hierarchy.a(n.b.c);
                    break;
                case 1:
                    hierarchy.a(n.b.g_3);
                    break;
                case 2:
                    hierarchy.a(n.b.a);
                    break;
            }
        }
        if (cancelRepository.e != null) {
            RoundingParams roundingParams = null;
            // Only kinds 1 and 2 produce params. Any other kind leaves roundingParams null and
            // skips the block below. Kind 1 expects e to be a view.shape.a and throws
            // ClassCastException if it is not.
            switch (cancelRepository.e.a) {
                case 1:
                    float radius = ((com.sankuai.xm.imageloader.view.shape.a) cancelRepository.e).b;
                    RoundingParams cornerParams = new RoundingParams();
                    // Every element of the array returned by a() gets the same radius value.
                    Arrays.fill(cornerParams.a(), radius);
                    roundingParams = cornerParams;
                    break;
                case 2:
                    RoundingParams circleParams = new RoundingParams();
                    circleParams.b = true;
                    roundingParams = circleParams;
                    break;
            }
            if (roundingParams != null) {
                // The params are stored on the hierarchy, then applied to c and to each layer
                // index from 0 up to d.a.length minus 1.
                hierarchy.b_3 = roundingParams;
                e.a(hierarchy.c, hierarchy.b_3);
                for (int layer = 0; layer < hierarchy.d.a.length; layer++) {
                    e.a(hierarchy.a(layer), hierarchy.b_3, hierarchy.a);
                }
            }
        }
        // Passing null when the id is -1 clears layer 1, so a drawable from an earlier load on the
        // same reused view does not stay. Layer 5 below follows the same rule using g.
        if (cancelRepository.f != -1) {
            int placeholderRes = cancelRepository.f;
            hierarchy.a(1, hierarchy.a.getDrawable(placeholderRes));
        } else {
            hierarchy.a(1, null);
        }
        if (cancelRepository.g != -1) {
            int failureRes = cancelRepository.g;
            hierarchy.a(5, hierarchy.a.getDrawable(failureRes));
        } else {
            hierarchy.a(5, null);
        }
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setController(controller);
    }

    @Override
    public final void loadPlainImage(View view, CancelRepository cancelRepository) {
        if (PatchProxy.isSupport(new Object[]{view, cancelRepository}, this, patchRedirect, false, "331aa5bf35cf03538b153e90d9af28cf",
                4611686018427387904L, new Class[]{View.class, CancelRepository.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cancelRepository}, this, patchRedirect, false, "331aa5bf35cf03538b153e90d9af28cf",
                    new Class[]{View.class, CancelRepository.class}, Void.TYPE);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.a(cancelRepository.a);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = 0;
        int height = 0;
        if (cancelRepository.b > 0 && cancelRepository.c > 0) {
            width = cancelRepository.b;
            height = cancelRepository.c;
        } else if (layoutParams.width > 0 && layoutParams.height > 0) {
            width = layoutParams.width;
            height = layoutParams.height;
        }
        if (width > 0 && height > 0) {
            builder.c = new com.facebook.imagepipeline.common.d(width, height);
        }
        ImageRequest request = builder.a();
        AbstractDraweeControllerBuilder controllerBuilder = (com.facebook.drawee.backends.pipeline.d) com.facebook.drawee.backends.pipeline.b.a().a(request);
        // The hierarchy is not touched here, so any scale, rounding or layer drawables left by an
        // earlier loadImage call on this view stay in effect.
        controllerBuilder.c = cancelRepository.h;
        ((SimpleDraweeView) view).setController(((com.facebook.drawee.backends.pipeline.d) controllerBuilder.a()).c());
    }
}
