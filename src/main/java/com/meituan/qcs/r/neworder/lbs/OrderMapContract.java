package com.meituan.qcs.r.neworder.lbs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

/**
 * The map of a new order: the route from the driver to the pickup and its guidance card.
 */
public interface OrderMapContract {

    interface View2 extends BaseView {

        View getNavCardView();

        View getNavCardContentView();

        /** Whether the order is booked for later (appointment) rather than now. */
        void setAssignFlag(boolean isAppointment);

        void setTurnIcon(Drawable turnIcon);

        void setDistance(String distance);

        void setRoadName(String roadName);
    }

    interface Presenter extends BasePresenter {

        void attachView(View2 view);

        void detachView(View2 view);

        void setOrder(AcceptableOrder order);

        /** The views exist: the card can be shown. */
        void onViewsReady();

        /** Shows the order on the card and plans the route to its pickup. */
        void refreshOrder();

        /** Follows the driver's fixes and plans the route again from each. */
        void start();
    }
}
