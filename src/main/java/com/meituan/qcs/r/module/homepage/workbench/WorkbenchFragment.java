package com.meituan.qcs.r.module.homepage.workbench;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.uicomponents.widgets.toast.ToastHelper;

/**
 * The module home page's workbench: the main panel (data board and activity entries) in a list
 * and the work on/off button.
 */
public class WorkbenchFragment extends Fragment implements WorkbenchContract.WorkbenchView, View.OnClickListener {

    private WorkbenchPresenter presenter;
    private MainPanelAdapterView mainPanel;
    private WorkbenchAdapter adapter;
    private Button workButton;

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    void setPresenter(WorkbenchPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage_workbench, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_homepage_workbench);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainPanel = new MainPanelAdapterView(getActivity());
        adapter = new WorkbenchAdapter(mainPanel);
        recyclerView.setAdapter(adapter);
        workButton = (Button) view.findViewById(R.id.btn_homepage_work);
        workButton.setOnClickListener(this);
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    /** Binds the panel again with the current config. */
    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows the work state again. */
    public void refreshData() {
        if (presenter != null && workButton != null) {
            presenter.loadStatus();
        }
    }

    @Override
    public void setWorkOn(boolean workOn) {
        if (workButton != null) {
            workButton.setText(workOn ? R.string.homepage_work_off : R.string.homepage_work_on);
        }
    }

    @Override
    public void showToast(String message) {
        if (getContext() != null) {
            ToastHelper.show(getContext(), message);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_homepage_work && presenter != null) {
            presenter.toggleWork();
        }
    }
}
