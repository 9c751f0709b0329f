package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;

/**
 * A work-setting row that is one on/off switch: a tap saves the opposite value (named by
 * {@link #switchName()}); success flips the switch, failure shows the row's error line.
 */
public abstract class SwitchSettingFragment extends AbsWorkSettingFragment implements View.OnClickListener {

    private Button switchButton;
    private TextView errorView;
    private WorkSettingModel setting = new WorkSettingModel();
    private SwitchPresenter presenter;
    private boolean requestedOpen;

    /** Request name of the switch. */
    protected abstract String switchName();

    @StringRes
    protected abstract int titleRes();

    protected abstract boolean isOpen(WorkSettingModel model);

    protected abstract void setOpen(WorkSettingModel model, boolean open);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SwitchPresenter(this);
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.worksetting_fragment_switch, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_switch_title)).setText(titleRes());
        switchButton = (Button) view.findViewById(R.id.switch_setting);
        switchButton.setOnClickListener(this);
        errorView = (TextView) view.findViewById(R.id.tv_switch_error);
    }

    @Override
    public void onSettingLoaded(WorkSettingModel model) {
        if (model == null) {
            return;
        }
        setting = model;
        if (switchButton != null) {
            switchButton.setSelected(isOpen(model));
        }
    }

    @Override
    public void onSettingUpdated(WorkSettingModel model) {
        onSettingLoaded(model);
    }

    @Override
    public void onClick(View v) {
        requestedOpen = !isOpen(setting);
        presenter.update(switchName(), requestedOpen);
    }

    @Override
    public void onSwitchUpdated(Object result) {
        setOpen(setting, requestedOpen);
        onSettingUpdated(setting);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFailed(ApiException e) {
        errorView.setVisibility(View.VISIBLE);
    }

    /** Saves one switch. */
    static class SwitchPresenter extends SettingRequestPresenter {
        SwitchPresenter(WorkSettingContract.View view) {
            super(view);
        }

        void update(String name, boolean open) {
            send(api().updateSwitch(name, open), r -> view.onSwitchUpdated(r), e -> view.onRequestFailed(e));
        }
    }
}
