/*
 * Shows a shared location as an address line plus a static map image, and can open a web map
 * marker for it. The constructors all end in a single base constructor call. findViews caches the
 * text and map views, reads the corner radius and colours the address through the adapter.
 * bindMessage then sets the address and loads a rounded static map built from the message
 * coordinates, while openMap builds a marker link from the same coordinates. Every method except
 * getContentLayoutResourceId first checks PatchProxy for a registered redirect.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.LocationMessage;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imageloader.view.shape.RoundShape;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.BrowserUtils;
import com.sankuai.xm.imui.common.util.MapUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.LocationMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.DefaultLocationMsgAdapter;

/**
 * 位置和地址消息
 */
public class LocationMsgView extends BaseMsgView<LocationMessage, LocationMsgAdapter> {
    /**
     * Static redirect handle used by the PatchProxy checks in this class; a method's own body runs
     * only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Pixel radius set in findViews and read in bindMessage for the map shape. It stays 0 if
     * bindMessage runs before findViews.
     */
    private int mapCornerRadius;

    private TextView addressTextView;
    /**
     * Kept as a plain View because it is only handed to ImageLoader.into.
     */
    private View mapImageView;

    public LocationMsgView(Context context) {
        // Chains through both private constructors, so every path ends at super(context, null, 0).
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false,
                "157c97761f8fd1b52d73a1fcd15a70c7", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false,
                    "157c97761f8fd1b52d73a1fcd15a70c7", new Class[]{Context.class}, void.class);
        }
    }

    private LocationMsgView(Context context, AttributeSet attrs) {
        // The attrs argument is not forwarded; null goes on instead.
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false,
                "1f6268b8146b7ca17a657f35c42c23a6", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false,
                    "1f6268b8146b7ca17a657f35c42c23a6", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    private LocationMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Null attrs and style 0 reach the base regardless of the arguments received, so no XML
        // attributes or default style are applied.
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false,
                "f4fe2698649430682a5c2e422cd8bae1", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false,
                    "f4fe2698649430682a5c2e422cd8bae1", new Class[]{Context.class, AttributeSet.class, int.class},
                    void.class);
        }
    }

    @Override
    public int getContentLayoutResourceId() {
        // One layout serves both message directions, and no patch check guards this method.
        return R.layout.xm_sdk_chatmsg_location_content;
    }

    @Override
    public final void findViews(View view, UIMessage<LocationMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{view, msg}, this, patchRedirect, false,
                "6e508565479eb8c35d999a6d9f5d10ef", 4611686018427387904L,
                new Class[]{View.class, UIMessage.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, msg}, this, patchRedirect, false,
                    "6e508565479eb8c35d999a6d9f5d10ef", new Class[]{View.class, UIMessage.class}, void.class);
            return;
        }
        addressTextView = (TextView) view.findViewById(R.id.xm_sdk_tv_chat_location);
        mapImageView = view.findViewById(R.id.xm_sdk_iv_chat_location);
        // getDimension returns a float in pixels, and the cast drops the fraction, so 6.5 becomes
        // 6.
        mapCornerRadius = (int) context.getResources().getDimension(
                R.dimen.xm_sdk_chat_msg_location_map_bottom_round);

        // The colour is set once here from the adapter and is not reapplied in bindMessage.
        addressTextView.setTextColor(adapter.getTextColor(msg));
    }

    @Override
    public final LocationMsgAdapter createWrappedAdapter(LocationMsgAdapter fixedAdapter) {
        if (PatchProxy.isSupport(new Object[]{fixedAdapter}, this, patchRedirect, false,
                "1a882dc1027015944a2a0ec9eacc0e1f", 4611686018427387904L,
                new Class[]{LocationMsgAdapter.class}, LocationMsgAdapter.class)) {
            return (LocationMsgAdapter) PatchProxy.accessDispatch(new Object[]{fixedAdapter}, this, patchRedirect,
                    false, "1a882dc1027015944a2a0ec9eacc0e1f", new Class[]{LocationMsgAdapter.class},
                    LocationMsgAdapter.class);
        }
        // The caller's adapter goes first and DefaultLocationMsgAdapter second, matching the
        // (adapter, default) order the wrapper constructor passes to its base.
        return new LocationAdapterWrapper(fixedAdapter, new DefaultLocationMsgAdapter());
    }

    @Override
    public final void openMap(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false,
                "5461596f8a74aa7995a8036b0be98dcb", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false,
                    "5461596f8a74aa7995a8036b0be98dcb", new Class[]{View.class}, void.class);
            return;
        }
        // Longitude comes before latitude in the position parameter. For example, longitude 116.4
        // and latitude 39.9 give position=116.4,39.9.
        String url = "http://uri.amap.com/marker?position=" + uiMessage.message.longitude + ","
                + uiMessage.message.latitude;
        // The third argument is passed as an empty string.
        BrowserUtils.openUrl(getContext(), url, "");
    }

    @Override
    public final void bindMessage(UIMessage<LocationMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false,
                "29af1a3c0c3bee4471faf322bfbbbbf2", 4611686018427387904L,
                new Class[]{UIMessage.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false,
                    "29af1a3c0c3bee4471faf322bfbbbbf2", new Class[]{UIMessage.class}, void.class);
            return;
        }
        // Base binding runs first, then the address text is set; a null address goes straight to
        // setText.
        super.bindMessage(msg);
        addressTextView.setText(msg.message.address);

        // String.valueOf produces Java's default double text, so 121.5 appears in the URL as
        // 121.5.
        String lon = String.valueOf(msg.message.longitude);
        String lat = String.valueOf(msg.message.latitude);
        // Every map uses the same fixed zoom level of 16.
        String scaleText = "16";
        // The map service key comes from MapUtils for this context and is embedded in the request
        // URL.
        String key = MapUtils.getAmapKey(context);
        String mid_str = "mid";
        // Pixel sizes of the map image. With 200 and 120 pixels, the size parameter reads 200*120.
        int width = getResources().getDimensionPixelSize(R.dimen.xm_sdk_chat_location_width);
        int height = getResources().getDimensionPixelSize(R.dimen.xm_sdk_chat_location_height);
        // The markers value is the literal mid, an empty field, then A: followed by the same
        // coordinates used for location.
        String mapUrl = "http://restapi.amap.com/v3/staticmap?location=" + lon + "," + lat + "&zoom=" + scaleText +
                "&key=" + key +
                "&markers=" + mid_str + "," + "," + "A:" + lon + "," + lat + "&size=" + width + "*" + height;
        // The image is clipped with mapCornerRadius, which is still 0 if findViews has not run.
        ImageLoader.load(mapUrl).shape(new RoundShape(mapCornerRadius)).into(mapImageView);
    }

    /**
     * Location-specific wrapper whose only override sends getTextColor on to the base wrapper's
     * delegate.
     */
    private final class LocationAdapterWrapper
            extends BaseMsgView<LocationMessage, LocationMsgAdapter>.AdapterWrapper<LocationMsgAdapter>
            implements LocationMsgAdapter {
        public static ChangeQuickRedirect patchRedirect;

        public LocationAdapterWrapper(LocationMsgAdapter fixedAdapter,
                @NonNull LocationMsgAdapter defaultWrapper) {
            super(fixedAdapter, defaultWrapper);
            if (PatchProxy.isSupport(new Object[]{LocationMsgView.this, fixedAdapter, defaultWrapper}, this,
                    patchRedirect, false, "4d446498d1b90dc754bcb7e911f01bb9", 4611686018427387904L,
                    new Class[]{LocationMsgView.class, LocationMsgAdapter.class, LocationMsgAdapter.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{LocationMsgView.this, fixedAdapter, defaultWrapper}, this,
                        patchRedirect, false, "4d446498d1b90dc754bcb7e911f01bb9",
                        new Class[]{LocationMsgView.class, LocationMsgAdapter.class, LocationMsgAdapter.class},
                        void.class);
            }
        }

        @Override
        public final int getTextColor(UIMessage<LocationMessage> item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false,
                    "ec61e0ff654cb467c5553145384de274", 4611686018427387904L,
                    new Class[]{UIMessage.class}, int.class)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false,
                        "ec61e0ff654cb467c5553145384de274", new Class[]{UIMessage.class}, int.class)).intValue();
            }
            // Which of the two adapters answers is decided by getDelegate() in the base
            // AdapterWrapper; this method just forwards the item to it.
            return getDelegate().getTextColor(item);
        }
    }

}
