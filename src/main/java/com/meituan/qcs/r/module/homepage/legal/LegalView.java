package com.meituan.qcs.r.module.homepage.legal;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * The user-agreement dialog of the home page: "agree" records the acceptance, "read" opens the
 * agreement page.
 */
public class LegalView {

    private final Activity activity;
    private LegalPresenter presenter;
    private QcsDialog dialog;

    public LegalView(Activity activity) {
        this.activity = activity;
    }

    void setPresenter(LegalPresenter presenter) {
        this.presenter = presenter;
    }

    public void check() {
        if (presenter != null) {
            presenter.check();
        }
    }

    public void update(DriverStatus status) {
        if (presenter != null) {
            presenter.update(status);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    void showAgreement(final String url) {
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        TextView content = new TextView(activity);
        content.setText(R.string.homepage_legal_message);
        content.setPadding(40, 10, 40, 30);
        dialog = new QcsDialog.Builder(activity, activity.getString(R.string.homepage_legal_title))
                .setContentView(content)
                .setNegativeText(R.string.homepage_legal_read)
                .setPositiveText(R.string.homepage_legal_agree)
                .setCancelable(false)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (presenter != null) {
                                presenter.accept();
                            }
                        } else {
                            IWebViewService webViewService = ServiceManager.getService(IWebViewService.class);
                            if (!TextUtils.isEmpty(url) && webViewService != null) {
                                webViewService.openWebView(activity, url);
                            }
                        }
                    }
                })
                .create();
        dialog.show();
    }

    void hideAgreement() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        hideAgreement();
        dialog = null;
        presenter = null;
    }
}
