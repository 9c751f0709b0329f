package com.meituan.qcs.r.module.homepage.provider;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.bean.user.ProviderInfo;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.ProviderSelectInfo;

/**
 * The drop-down list of providers under the home page title. The listener hears when the list
 * opens (isShown false: the page is covered) and when it closes (isShown true), with whether the
 * provider changed.
 */
public class ProviderSelectFragment extends Fragment {

    private ProviderSelectPresenter presenter;
    private ProviderSelectListener listener;
    private ProviderSelectInfo data;
    private LinearLayout listView;

    public static ProviderSelectFragment newInstance() {
        return new ProviderSelectFragment();
    }

    void setPresenter(ProviderSelectPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(ProviderSelectListener listener) {
        this.listener = listener;
    }

    public void setData(ProviderSelectInfo data) {
        this.data = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_provider_select, container, false);
        listView = (LinearLayout) view.findViewById(R.id.ll_provider_list);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(false);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /** Shows the list again with the current data. */
    public void refresh() {
        if (listView == null) {
            return;
        }
        listView.removeAllViews();
        long selected = presenter == null ? -1 : presenter.selectedId(data);
        if (data != null && data.providers != null) {
            for (final ProviderInfo provider : data.providers) {
                TextView item = new TextView(getContext());
                item.setPadding(32, 24, 32, 24);
                item.setText(provider.providerShortName);
                item.setSelected(provider.providerId == selected);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.onProviderClicked(data, provider);
                        }
                    }
                });
                listView.addView(item);
            }
        }
        if (isHidden() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().show(this).commitNowAllowingStateLoss();
        }
        if (listener != null) {
            listener.onStateChanged(false, false);
        }
    }

    /** Closes the list; changeProvider says the driver picked another provider. */
    public void dismiss(boolean changeProvider) {
        if (isAdded() && !isHidden() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().hide(this).commitNowAllowingStateLoss();
        }
        if (listener != null) {
            listener.onStateChanged(true, changeProvider);
        }
    }

    /** The home page's side of the list. */
    public interface ProviderSelectListener {
        void onStateChanged(boolean isShown, boolean changeProvider);
    }
}
