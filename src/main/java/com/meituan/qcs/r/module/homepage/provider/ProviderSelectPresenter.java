package com.meituan.qcs.r.module.homepage.provider;

import com.meituan.qcs.r.bean.user.ProviderInfo;
import com.meituan.qcs.r.module.homepage.model.ProviderSelectInfo;

/**
 * The provider list: marks the provider in use and takes the driver's pick; picking another
 * provider closes the list as a change.
 */
public class ProviderSelectPresenter {

    private final ProviderSelectFragment view;
    private final ProviderSelectModel model;

    public ProviderSelectPresenter(ProviderSelectFragment view, ProviderSelectModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    long selectedId(ProviderSelectInfo info) {
        if (info != null && info.usingProviderId != 0) {
            return info.usingProviderId;
        }
        return model.getSelectedProviderId(0);
    }

    void onProviderClicked(ProviderSelectInfo info, ProviderInfo provider) {
        boolean changed = provider != null && provider.providerId != selectedId(info);
        if (changed) {
            model.select(provider.providerId);
        }
        view.dismiss(changed);
    }
}
