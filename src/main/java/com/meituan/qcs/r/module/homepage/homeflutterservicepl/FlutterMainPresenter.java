package com.meituan.qcs.r.module.homepage.homeflutterservicepl;

import com.meituan.qcs.r.module.homepage.mainpage.HomePageContract;
import com.meituan.qcs.r.module.homepage.mainpage.HomePagePresenter;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.homepage.mainpage.MainPageModel;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The presenter of the Flutter home page. An order under way is not shown natively at once: its
 * id goes to the Flutter page ({@link #observeOrderNotice()}), which asks back through
 * {@link HomePageFlutterServiceImpl#recoverOrderNotice} to recover it.
 */
public class FlutterMainPresenter extends HomePagePresenter {

    private static final PublishSubject<String> ORDER_NOTICES = PublishSubject.create();

    public FlutterMainPresenter(HomePageContract.HomePageView view, MainPageModel model) {
        super(view, model);
    }

    @Override
    protected void onUnderwayOrder(String orderId) {
        ORDER_NOTICES.onNext(orderId);
    }

    /** Ids of the orders under way found by the status, for the Flutter page. */
    public static Observable<String> observeOrderNotice() {
        return ORDER_NOTICES.asObservable();
    }

    /** The Flutter page asks to recover an order under way: the home page's recover dialog. */
    public static void recoverUnderwayOrder(String orderId) {
        if (orderId != null) {
            MainActivity.showRecoverDialog(orderId);
        }
    }
}
