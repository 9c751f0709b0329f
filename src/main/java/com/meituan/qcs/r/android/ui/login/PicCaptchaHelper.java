package com.meituan.qcs.r.android.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The picture captcha the passport server asks for before it sends an SMS code again. The login
 * screen builds the dialog (dialog_pic_captcha) on first use and fills the views in here; this
 * loads the picture for the device's login session and hands the typed text to the callback.
 */
public class PicCaptchaHelper {
    public static ChangeQuickRedirect patchRedirect;

    final Activity activity;
    boolean dialogCreated;
    AlertDialog dialog;
    Action1<String> callback;
    EditText captchaEdit;
    ImageView captchaImage;
    ProgressBar loadingProgress;

    private Subscription imageSubscription;

    public PicCaptchaHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads a fresh picture, keyed by the session the SMS request is sent with; the progress shows
     * until it arrives. A tap on the picture calls this again.
     */
    void loadCaptchaImage() {
        if (imageSubscription != null && !imageSubscription.isUnsubscribed()) {
            imageSubscription.unsubscribe();
        }
        loadingProgress.setVisibility(View.VISIBLE);
        captchaImage.setVisibility(View.INVISIBLE);
        final CaptchaApi captchaApi = PassportEnvironment.getInstance().getApiFactory().create(CaptchaApi.class);
        imageSubscription = PassportEnvironment.getInstance().getDeviceProvider().observe()
                .flatMap(captchaApi::getImage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingProgress.setVisibility(View.GONE);
                        captchaImage.setVisibility(View.VISIBLE);
                        ToastUtil.show(activity, R.string.net_request_failed);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        loadingProgress.setVisibility(View.GONE);
                        captchaImage.setImageBitmap(bitmap);
                        captchaImage.setVisibility(View.VISIBLE);
                    }
                });
    }
}
