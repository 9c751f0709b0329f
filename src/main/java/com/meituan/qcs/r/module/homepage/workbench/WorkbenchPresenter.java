package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.base.BasePresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The module workbench's presenter: work on and off through the rider server, and the work state
 * a driver status brings.
 */
public class WorkbenchPresenter implements BasePresenter {

    private WorkbenchFragment view;
    private final WorkbenchModel model;
    private Subscription request;

    public WorkbenchPresenter(WorkbenchFragment view, WorkbenchModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    public void goOnWork(String reason) {
        changeStatus(WorkbenchModel.STATUS_WORK_ON, reason);
    }

    public void goOffWork() {
        changeStatus(WorkbenchModel.STATUS_WORK_OFF, null);
    }

    /** The work button: on when off work, off when at work. */
    void toggleWork() {
        boolean workOn = !DriverSession.getInstance().isWorking();
        WorkbenchTracker.getInstance().clickWorkButton(workOn);
        if (workOn) {
            goOnWork(null);
        } else {
            goOffWork();
        }
    }

    public void updateDriverStatus(DriverStatus status) {
        if (status != null) {
            view.setWorkOn(status.workStatus == 1);
        }
    }

    /** Shows the work state the session holds. */
    void loadStatus() {
        view.setWorkOn(DriverSession.getInstance().isWorking());
    }

    private void changeStatus(final int status, String reason) {
        if (request != null) {
            request.unsubscribe();
        }
        request = model.changeStatus(view.getContext(), status, null, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DirectOrderStatus>() {
                    @Override
                    public void call(DirectOrderStatus directOrderStatus) {
                        boolean workOn = status == WorkbenchModel.STATUS_WORK_ON;
                        DriverSession.getInstance().setWorking(workOn);
                        view.setWorkOn(workOn);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showToast(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    void detach() {
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
    }
}
