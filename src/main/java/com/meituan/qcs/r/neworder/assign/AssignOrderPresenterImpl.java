package com.meituan.qcs.r.neworder.assign;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 指派单: the order was given to this driver, so the page takes it on the server as soon as it
 * is shown (confirm shown, accept, load the order) and hands the outcome to the callback.
 */
public class AssignOrderPresenterImpl implements AssignOrderContract.AssignOrderPresenter {

    /** The order endpoints of the assign page. */
    public interface AssignApi {
        @FormUrlEncoded
        @POST("v2/order/confirmShowOrder")
        Observable<Object> confirmShowOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

        @FormUrlEncoded
        @POST("v2/order/riderAcceptOrder")
        Observable<Object> acceptOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

        @GET("v2/order/getOrderInfo")
        Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId);
    }

    @NonNull
    private final AcceptableOrder order;
    @NonNull
    private final OrderAssignCallback callback;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    private AssignOrderContract.AssignOrderView view;

    public AssignOrderPresenterImpl(@NonNull AcceptableOrder order, @NonNull OrderAssignCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    private AssignApi api() {
        return NetworkClient.getInstance().create(AssignApi.class);
    }

    @Override
    public void onAttachView(AssignOrderContract.AssignOrderView view) {
        this.view = view;
        view.setPresenter(this);
        takeOrder();
    }

    @Override
    public void onDetachView(AssignOrderContract.AssignOrderView view) {
        this.view = null;
    }

    private void takeOrder() {
        subscriptions.add(api().confirmShowOrder(order.orderId, order.dispatchId)
                .onErrorReturn(e -> null)
                .flatMap(shown -> api().acceptOrder(order.orderId, order.dispatchId))
                .flatMap(accepted -> api().getOrderInfo(order.orderId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(@Nullable OrderInfo orderInfo) {
                        callback.onAssigned(orderInfo);
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        callback.onAssignFailed(e);
                    }
                }));
    }
}
