/*
 * Renders the order summary card on the on-road screen, building on OrderInfoFragment with a card
 * layout, a choice of address layout and day/night theming. The constructor looks up an optional
 * DayNightManager. onViewCreated first lets the base class build and bind the card, which calls
 * initAddressView to inflate the address stub; it then finds the icons and, if the manager exists,
 * registers for theme changes and applies the current mode at once. onDestroyView unregisters, so
 * theme callbacks reach only a live view. The address container's click listener comes from
 * CardClickFactory, and onCardClick opens the order detail screen after disabling IM.
 */
package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.dn.api.DayNightManager;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderInfoCardFragment extends OrderInfoFragment implements DayNightManager.DayNightListener {
    /**
     * Kept apart from the inherited quickRedirect, so the guards in this class consult their own
     * redirect table.
     */
    public static ChangeQuickRedirect quickRedirect2;
    private ImageView callPassengerIcon;
    private ImageView customerAvatar;
    private ImageView departureIcon;
    private ImageView destinationIcon;
    /**
     * Null when ServiceLocator has no DayNightManager; theming is then never applied and the card
     * keeps its layout defaults.
     */
    @Nullable
    private DayNightManager dayNightManager;
    private View linkerView;
    private ImageView imIcon;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect2, false, "9fd11cd704a261f169264cd80e64873d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect2, false, "9fd11cd704a261f169264cd80e64873d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // super runs first: it sets rootView and the base text views and inflates the address
        // stub, so every field onDayNightChanged touches is assigned before the first theming pass
        // below.
        super.onViewCreated(view, savedInstanceState);
        this.callPassengerIcon = (ImageView) view.findViewById(R.id.iv_call_passenger);
        this.imIcon = (ImageView) view.findViewById(R.id.iv_im);
        this.customerAvatar = (ImageView) view.findViewById(R.id.iv_customer_avatar);
        this.departureIcon = (ImageView) view.findViewById(R.id.iv_departure);
        this.destinationIcon = (ImageView) view.findViewById(R.id.iv_destination);
        this.linkerView = view.findViewById(R.id.view_linker);
        // The current mode is applied right after registering, so the card matches it from the
        // start instead of waiting for the next change.
        if (this.dayNightManager != null) {
            this.dayNightManager.addListener(this);
            onDayNightChanged(this.dayNightManager.isNight());
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "e43735db738f1a27234f899e0f5f98a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "e43735db738f1a27234f899e0f5f98a6", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Matches the registration in onViewCreated; a recreated view registers again, so the
        // manager never holds this fragment twice for one view.
        if (this.dayNightManager != null) {
            this.dayNightManager.removeListener(this);
        }
    }

    @Override
    public final void onDayNightChanged(boolean isNight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, quickRedirect2, false, "1edcc854b1785508631248a05799f89c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, quickRedirect2, false, "1edcc854b1785508631248a05799f89c", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.rootView != null && isAdded()) {
            int i;
            // destinationView, destinationIcon, departureIcon and linkerView are null-checked, so
            // a layout without them is tolerated. The views themed after them are dereferenced
            // directly, so every card layout must contain them.
            if (this.destinationView != null) {
                TextView textView = this.destinationView;
                if (isNight) {
                    i = R.color.onroadCardNightTv;
                } else {
                    i = R.color.onroadCardTv;
                }
                textView.setTextColor(getResources().getColor(i));
            }
            if (this.destinationIcon != null) {
                ImageView imageView = this.destinationIcon;
                if (isNight) {
                    i = R.drawable.onroad_detail_ic_destination_night;
                } else {
                    i = R.drawable.onroad_detail_ic_destination_day;
                }
                imageView.setBackgroundResource(i);
            }
            if (this.departureIcon != null) {
                ImageView imageView2 = this.departureIcon;
                if (isNight) {
                    i = R.drawable.onroad_detail_ic_departure_night;
                } else {
                    i = R.drawable.onroad_detail_ic_departure_day;
                }
                imageView2.setBackgroundResource(i);
            }
            if (this.linkerView != null) {
                View view = this.linkerView;
                if (isNight) {
                    i = R.color.onroadCardLinkerNight;
                } else {
                    i = R.color.onroadCardLinkerDay;
                }
                view.setBackgroundColor(getResources().getColor(i));
            }
            // From here each target flips between a day and a night resource: text colours for
            // labels, background drawables for the card, and image resources for the phone, IM and
            // avatar icons.
            TextView textView2 = this.departureView;
            if (isNight) {
                i = R.color.onroadCardNightTv;
            } else {
                i = R.color.onroadCardTv;
            }
            textView2.setTextColor(getResources().getColor(i));
            View view2 = this.rootView;
            if (isNight) {
                i = R.drawable.onroad_bg_order_card_night;
            } else {
                i = R.drawable.onroad_bg_order_card_day;
            }
            view2.setBackgroundResource(i);
            ImageView imageView3 = this.callPassengerIcon;
            if (isNight) {
                i = R.drawable.onroad_detail_ic_phone_night;
            } else {
                i = R.drawable.onroad_detail_ic_phone_day;
            }
            imageView3.setImageResource(i);
            ImageView imageView4 = this.imIcon;
            if (isNight) {
                i = R.drawable.onroad_detail_ic_im_night;
            } else {
                i = R.drawable.onroad_detail_ic_im_day;
            }
            imageView4.setImageResource(i);
            TextView textView3 = this.customerTelView;
            if (isNight) {
                i = R.color.onroadCardNightTv;
            } else {
                i = R.color.onroadCardTv;
            }
            textView3.setTextColor(getResources().getColor(i));
            ImageView imageView5 = this.customerAvatar;
            if (isNight) {
                i = R.drawable.onroad_detail_ic_customer_portrait_night;
            } else {
                i = R.drawable.onroad_detail_ic_customer_portrait_day;
            }
            imageView5.setImageResource(i);
        }
    }

    /**
     * Passes the order in the argument bundle under the key OrderInfoFragment.onCreate reads, so
     * it survives fragment recreation. With a null order no arguments are set; onCreate then only
     * logs, and the card stays unbound until setOrderInfo.
     */
    public static OrderInfoCardFragment newInstance(@Nullable OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, null, quickRedirect2, true, "16faace810ebf551ddf54559afdce7bf", 4611686018427387904L, new Class[]{OrderInfo.class}, OrderInfoCardFragment.class)) {
            return (OrderInfoCardFragment) PatchProxy.accessDispatch(new Object[]{orderInfo}, null, quickRedirect2, true, "16faace810ebf551ddf54559afdce7bf", new Class[]{OrderInfo.class}, OrderInfoCardFragment.class);
        }
        OrderInfoCardFragment orderInfoCardFragment = new OrderInfoCardFragment();
        if (orderInfo != null) {
            Bundle args = new Bundle();
            args.putSerializable("param_order_info", orderInfo);
            orderInfoCardFragment.setArguments(args);
        }
        return orderInfoCardFragment;
    }

    /**
     * The base constructor has already fetched VirtualTelService by the time this looks up the
     * DayNightManager, once per instance.
     */
    public OrderInfoCardFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "8aacdf1881cfb5fc055b95fc0b06d125", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "8aacdf1881cfb5fc055b95fc0b06d125", new Class[0], Void.TYPE);
        } else {
            this.dayNightManager = ServiceLocator.getService(DayNightManager.class);
        }
    }

    /**
     * Inflated by OrderInfoFragment.onCreateView for this subclass.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.onroad_fragment_order_info_card;
    }

    /**
     * Called from the base onViewCreated right after addressStub is found. The stub gets the
     * departure-only layout when checkOnRoadState() is true and the full address layout otherwise.
     * inflate() replaces the stub in the hierarchy, so it can run only once per created view.
     */
    @Override
    public final void initAddressView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "d395391bd7ec31d4ee382d520ac199e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "d395391bd7ec31d4ee382d520ac199e1", new Class[0], Void.TYPE);
        } else if (this.addressStub != null) {
            if (checkOnRoadState()) {
                this.addressStub.setLayoutResource(R.layout.onroad_view_card_departure_only);
            } else {
                this.addressStub.setLayoutResource(R.layout.onroad_view_card_full_address);
            }
            this.addressStub.inflate();
            // If the chosen layout has no view_address_container, no click listener is set and the
            // card has no click target.
            if (this.rootView != null && this.rootView.findViewById(R.id.view_address_container) != null) {
                this.rootView.findViewById(R.id.view_address_container).setOnClickListener(CardClickFactory.create(this));
            }
        }
    }

    /**
     * Ignored while no order is bound or the fragment is hidden. IMService, when present, is
     * disabled before OnRoadOrderDetailActivity is started from the host activity.
     */
    public final void onCardClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect2, false, "2bf8cf7e4bdf10601ddc15d77b3c3fd8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect2, false, "2bf8cf7e4bdf10601ddc15d77b3c3fd8", new Class[]{View.class}, Void.TYPE);
        } else if (this.orderInfo != null && !isHidden()) {
            IMService imService = ServiceLocator.getService(IMService.class);
            if (imService != null) {
                imService.setEnabled(false);
            }
            OnRoadOrderDetailActivity.start(getActivity());
        }
    }
}
