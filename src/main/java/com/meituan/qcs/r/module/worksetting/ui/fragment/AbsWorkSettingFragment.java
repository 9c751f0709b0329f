/*
 * Base for work-setting screens. It turns text, or a string resource, into a SoundTask and passes
 * it to the shared QcsSoundsPlayerHandler. It backs the contract's showLoading and hideLoading
 * with one lazily created, non-cancelable QcsProgressBar. Subclasses supply onSettingLoaded and
 * onSettingUpdated. Every method first asks PatchProxy whether a redirect is registered for it,
 * and if one is, forwards the call and skips its own body.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundTask;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbsWorkSettingFragment extends BaseFragment implements WorkSettingContract.View {

    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT;

    /**
     * Created on the first showLoading and reused after that. It stays null until then, which
     * dismissProgressDialog allows for.
     */
    private QcsProgressBar progressBar;

    /**
     * Resolves the resource through getStringSafely and queues it with the given audioLeft. Unlike
     * playSoundText, it does not check the resolved text for emptiness before playing.
     */
    public void playSoundResource(@StringRes int text, int audioLeft) {
        // If PatchProxy reports a redirect for this method, the arguments are boxed and dispatched
        // there and the body below is skipped. The same guard opens every method in both classes.
        if (PatchProxy.isSupport(new Object[]{new Integer(text), new Integer(audioLeft)}, this, CHANGE_QUICK_REDIRECT, false, "ce8da6ae879030c7677fccb0f1232c36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(text), new Integer(audioLeft)}, this, CHANGE_QUICK_REDIRECT, false, "ce8da6ae879030c7677fccb0f1232c36");
            return;
        }
        SoundTask sound = new SoundTask.Builder()
                .setAudioLeft(audioLeft)
                .setContent(2, getStringSafely(text))
                .build();
        QcsSoundsPlayerHandler.getInstance().play(sound);
    }

    public void playSoundText(String text, int audioLeft) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(audioLeft)}, this, CHANGE_QUICK_REDIRECT, false, "522a6b2a625b5abed9f1c85c9c7e0c28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(audioLeft)}, this, CHANGE_QUICK_REDIRECT, false, "522a6b2a625b5abed9f1c85c9c7e0c28");
            return;
        }
        // Null or empty text plays nothing and builds no SoundTask.
        if (!TextUtils.isEmpty(text)) {
            SoundTask sound = new SoundTask.Builder()
                .setAudioLeft(audioLeft)
                .setContent(2, text)
                .build();
            QcsSoundsPlayerHandler.getInstance().play(sound);
        }
    }

    /**
     * 创建/修改完成后的设置数据
     *
     * @param setting setting data
     */
    public abstract void onSettingUpdated(WorkSettingModel setting);

    /**
     * 设置数据读取完成
     *
     * @param setting setting data
     */
    public abstract void onSettingLoaded(WorkSettingModel setting);

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "88f3db8ca0975b5df73915cec6ab1cf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "88f3db8ca0975b5df73915cec6ab1cf0");
            return;
        }
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "b7626d89f1186010f52a7d0eaece088b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "b7626d89f1186010f52a7d0eaece088b");
            return;
        }
        dismissProgressDialog();
    }

    private void showProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "c5e6fea13040bc13d04b65585a0a25f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "c5e6fea13040bc13d04b65585a0a25f8");
            return;
        }
        // Returns without showing anything when ActivityUtils reports the host activity invalid,
        // so no dialog is built against it.
        if (com.meituan.qcs.r.module.base.ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Closes any dialog still showing before showing again, so a second showLoading re-shows
        // the same instance with the message.
        dismissProgressDialog();
        if (progressBar == null) {
            progressBar = new QcsProgressBar(getActivity());
            // Cancelable is set only once, when the bar is created, and later calls reuse that
            // setting.
            progressBar.setCancelable(false);
        }
        progressBar.showWithMessage(getString(R.string.worksetting_taxi_setting_process_info));
    }

    private void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "451452d3dbbea0fd9944f2da9a1720f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, CHANGE_QUICK_REDIRECT, false, "451452d3dbbea0fd9944f2da9a1720f1");
            return;
        }
        if (com.meituan.qcs.r.module.base.ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // A null bar, or one not currently showing, is left alone, so hideLoading before any
        // showLoading does nothing.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

}
