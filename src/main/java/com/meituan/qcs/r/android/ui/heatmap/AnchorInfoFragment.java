/*
 * Inflates the heat-map point info layout and binds its four text views when the view is created.
 * The shown code only looks these views up and never fills them, so any caller writing to them
 * must wait until onViewCreated has run; before that all four fields are null.
 */
package com.meituan.qcs.r.android.ui.heatmap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnchorInfoFragment extends BaseFragment {

    /**
     * When PatchProxy.isSupport finds a handler for a method, PatchProxy.accessDispatch runs
     * instead of the local body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Package-private, unlike the two fields below, so classes in this package can reach them
     * directly.
     */
    TextView poiNameView;
    TextView distanceView;
    private TextView recommendReasonView;
    private TextView recommendView;

    public AnchorInfoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "41f2c25a46409502aa1074984cf5ddd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "41f2c25a46409502aa1074984cf5ddd0", new Class[0], Void.TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "7372c12351fb63ce4ecc9b5969a5b1b8", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "7372c12351fb63ce4ecc9b5969a5b1b8", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_heat_point_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "df54a57bd5c7a4934888240e949d7b0e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "df54a57bd5c7a4934888240e949d7b0e", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.poiNameView = (TextView) view.findViewById(R.id.tv_heat_map_poi_name);
        this.distanceView = (TextView) view.findViewById(R.id.tv_heat_map_distance);
        this.recommendReasonView = (TextView) view.findViewById(R.id.tv_heat_map_recommend_reason);
        this.recommendView = (TextView) view.findViewById(R.id.tv_heat_map_recommend);
    }
}
