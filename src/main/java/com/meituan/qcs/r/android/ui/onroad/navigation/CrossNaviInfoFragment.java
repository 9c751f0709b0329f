/*
 * Navigation info panel that adds a crossing image and a lane image to the base turn, distance and
 * road name views, using its own fixed layout. Each image hook first calls the base class's empty
 * hook, then shows or hides one of two ImageViews bound in onViewCreated.
 */
package com.meituan.qcs.r.android.ui.onroad.navigation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.qcs.r.android.R;

public class CrossNaviInfoFragment extends NaviInfoFragment {

    protected ImageView crossingImage;
    protected ImageView laneImage;

    public static CrossNaviInfoFragment newInstance() {
        return new CrossNaviInfoFragment();
    }

    /**
     * The layout must contain iv_crossing and iv_lane, or those fields stay null and every image
     * call does nothing.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_navi_info_cross;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crossingImage = (ImageView) view.findViewById(R.id.iv_crossing);
        laneImage = (ImageView) view.findViewById(R.id.iv_lane);
    }

    @Override
    public final void showCrossingImage(Drawable drawable) {
        super.showCrossingImage(drawable);
        // A null drawable changes nothing, so the current image is neither replaced nor hidden.
        if (crossingImage != null && drawable != null) {
            // Set as a background, so the drawable is stretched to the view bounds, unlike the
            // lane image, which is set as the image content.
            crossingImage.setBackground(drawable);
            crossingImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideCrossingImage() {
        super.hideCrossingImage();
        // The null check covers calls that arrive before onViewCreated has bound the view.
        if (crossingImage != null) {
            crossingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLaneImage(Drawable drawable) {
        super.showLaneImage(drawable);
        if (laneImage != null && drawable != null) {
            laneImage.setImageDrawable(drawable);
            laneImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLaneImage() {
        super.hideLaneImage();
        if (laneImage != null) {
            laneImage.setVisibility(View.GONE);
        }
    }
}
