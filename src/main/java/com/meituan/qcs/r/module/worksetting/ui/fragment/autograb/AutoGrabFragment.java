/*
 * Screen with one switch that toggles automatic order grabbing. The switch's selected state
 * mirrors setting.autoGrabEnabled, which starts from a default WorkSettingModel and is replaced by
 * onSettingLoaded. A tap records the clicked id and the inverted value, reports it, and asks
 * AutoGrabPresenter to switch. On success the stored value is written into the model, the switch
 * is refreshed, the new state is spoken and the error row is hidden. On failure only the error row
 * is shown. The views bound in onViewCreated must exist before any load or result callback reaches
 * them.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.autograb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReport;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoGrabFragment extends AbsWorkSettingFragment implements View.OnClickListener {

    /**
     * Redirect slot used by this class's own PatchProxy guards, separate from the inherited
     * CHANGE_QUICK_REDIRECT.
     */
    public static ChangeQuickRedirect CHANGE_QUICK_REDIRECT2;
    /**
     * Id of the last clicked view. onSwitchSuccess applies requestedAutoGrabEnabled only when this
     * id is the switch's.
     */
    private int clickedViewId;
    /**
     * Value sent with the pending switch request, held here until the success callback copies it
     * into setting.
     */
    private boolean requestedAutoGrabEnabled;
    private WorkSettingModel setting;
    private AutoGrabPresenter presenter;

    private Button switchButton;
    private TextView errorInfoText;
    private View errorInfoView;
    /**
     * Looked up through Magnet at construction and may be null. When it is null, updates change
     * the switch but nothing is spoken.
     */
    @Nullable
    private IWorkSettingConfig settingConfig;

    public AutoGrabFragment() {
        if (PatchProxy.isSupport(new Object[0], this, CHANGE_QUICK_REDIRECT2,
                false, "fb783340312e4ded5218937f33bcac0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    CHANGE_QUICK_REDIRECT2, false, "fb783340312e4ded5218937f33bcac0c");
            return;
        }
        // Default model, so a tap before the first load still has a value to invert.
        setting = new WorkSettingModel();
        settingConfig = com.meituan.qcs.magnet.Magnet.getService(IWorkSettingConfig.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, CHANGE_QUICK_REDIRECT2,
                false, "a64c88829c1bbf3ad72b22bde704bd67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, CHANGE_QUICK_REDIRECT2,
                    false, "a64c88829c1bbf3ad72b22bde704bd67");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is built here rather than in the constructor, and onClick ignores taps
        // while it is still null.
        presenter = new AutoGrabPresenter(this, new AutoGrabModel());
        presenter.attach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, CHANGE_QUICK_REDIRECT2,
                false, "d895cac8418c86065d376fe00c57f460", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, CHANGE_QUICK_REDIRECT2,
                    false, "d895cac8418c86065d376fe00c57f460");
        }
        return inflater.inflate(R.layout.worksetting_fragment_auto_grab_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, CHANGE_QUICK_REDIRECT2,
                false, "53a3d6287bca21aca197ab6be479fcb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, CHANGE_QUICK_REDIRECT2,
                    false, "53a3d6287bca21aca197ab6be479fcb2");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // onSettingLoaded, onSettingUpdated and both switch callbacks use these views without null
        // checks, so they rely on this binding having run first.
        switchButton = (Button) view.findViewById(R.id.switch_open_auto_grab);
        switchButton.setOnClickListener(this);
        errorInfoText = (TextView) view.findViewById(R.id.order_auto_grab_error_info);
        errorInfoView = view.findViewById(R.id.order_auto_grab_error_info_view);
    }

    @Override
    public void onSettingLoaded(WorkSettingModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, CHANGE_QUICK_REDIRECT2,
                false, "cb1b80a5c6a6a708e309839700910e36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, CHANGE_QUICK_REDIRECT2,
                    false, "cb1b80a5c6a6a708e309839700910e36");
            return;
        }
        // A null model keeps the current setting and the current switch state.
        if (model == null) {
            return;
        }
        // Keeps the loaded instance itself, so a later successful switch writes into this same
        // object.
        setting = model;
        switchButton.setSelected(model.autoGrabEnabled);
    }

    @Override
    public void onSettingUpdated(WorkSettingModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, CHANGE_QUICK_REDIRECT2,
                false, "f5dfdd98d8a0eaa10bca06691298d2aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, CHANGE_QUICK_REDIRECT2,
                    false, "f5dfdd98d8a0eaa10bca06691298d2aa");
            return;
        }
        if (model == null) {
            return;
        }
        switchButton.setSelected(model.autoGrabEnabled);
        // Example: autoGrabEnabled true picks the switch-on string, and false picks the switch-off
        // string, which is then played.
        int textRes = model.autoGrabEnabled ? R.string.worksetting_order_auto_grab_setting_switch_on : R.string.worksetting_order_auto_grab_setting_switch_off;
        // audioLeft comes from the config, so without one the switch still updates but no sound is
        // queued.
        if (settingConfig != null) {
            playSoundResource(textRes, settingConfig.getAudioLeft());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, CHANGE_QUICK_REDIRECT2,
                false, "9c04b7c8e7a53fa4cfccb2160af721d6", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, CHANGE_QUICK_REDIRECT2,
                    false, "9c04b7c8e7a53fa4cfccb2160af721d6");
            return;
        }
        clickedViewId = v.getId();
        // Taps on other views only overwrite clickedViewId. Switch taps before onCreate has built
        // the presenter are ignored.
        if (clickedViewId == R.id.switch_open_auto_grab && presenter != null && setting != null) {
            // Example: with autoGrabEnabled false, the stored request, the report and the
            // presenter call all carry true. The model itself stays false until onSwitchSuccess.
            requestedAutoGrabEnabled = !this.setting.autoGrabEnabled;
            WorkSettingReport.getInstance().reportAutoGrabSwitch(!this.setting.autoGrabEnabled);
            presenter.switchAutoGrab(!this.setting.autoGrabEnabled);
        }
    }

    @Override
    public void onSwitchSuccess(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, CHANGE_QUICK_REDIRECT2,
                false, "e4215a276139d418871db9e8d8069055", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, CHANGE_QUICK_REDIRECT2,
                    false, "e4215a276139d418871db9e8d8069055");
            return;
        }
        // The requested value is applied here, not on click, so a failed request leaves the model
        // and switch untouched. The response object is not read.
        if (clickedViewId == R.id.switch_open_auto_grab) {
            setting.autoGrabEnabled = requestedAutoGrabEnabled;
        }
        // Runs even when the last click was not the switch, which re-shows and re-announces the
        // current value.
        onSettingUpdated(setting);
        errorInfoText.setVisibility(View.GONE);
        errorInfoView.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchFailure(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, CHANGE_QUICK_REDIRECT2,
                false, "73ed8bb6286be573d1b983d4da934711", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, CHANGE_QUICK_REDIRECT2,
                    false, "73ed8bb6286be573d1b983d4da934711");
            return;
        }
        // Once the fragment has no activity, the error row is left unchanged.
        if (getActivity() == null) {
            return;
        }
        errorInfoText.setVisibility(View.VISIBLE);
        errorInfoView.setVisibility(View.VISIBLE);
    }
}
