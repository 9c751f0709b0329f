package com.meituan.qcs.r.module.homepage.legal;

import android.text.TextUtils;

import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.user.UserCenter2;

/**
 * Asks a signed-in driver with a normal account to accept the user agreement once.
 */
public class LegalPresenter {

    private final LegalView view;
    private final LegalModel model;

    public LegalPresenter(LegalView view, LegalModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    /** Checks on the page's start: only the sign-in is known yet. */
    void check() {
        String driverId = UserCenter2.getInstance().getUserService().getDriverId();
        if (TextUtils.isEmpty(driverId) || model.isAccepted(driverId)) {
            view.hideAgreement();
        }
    }

    /** Checks with a fresh driver status: a normal account that has not accepted is asked. */
    void update(DriverStatus status) {
        String driverId = UserCenter2.getInstance().getUserService().getDriverId();
        if (status == null || TextUtils.isEmpty(driverId) || model.isAccepted(driverId)) {
            return;
        }
        if (AccountStatus.valueOf(status.regStatus, status.auditStatus, status.newBanStatus) == AccountStatus.NORMAL) {
            view.showAgreement(model.agreementUrl());
        }
    }

    void accept() {
        String driverId = UserCenter2.getInstance().getUserService().getDriverId();
        if (!TextUtils.isEmpty(driverId)) {
            model.accept(driverId);
        }
    }
}
