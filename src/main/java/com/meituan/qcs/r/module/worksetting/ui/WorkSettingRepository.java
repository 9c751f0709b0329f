package com.meituan.qcs.r.module.worksetting.ui;

import com.google.gson.Gson;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingApi;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;

import rx.Observable;

/** Loads the work settings from the server and keeps the last copy on the device. */
public class WorkSettingRepository {

    private static final String STORE = "qcs_work_setting";
    private static final String KEY = "setting";

    private final Gson gson = new Gson();

    public Observable<WorkSettingModel> load() {
        return NetworkClient.getInstance().create(WorkSettingApi.class).getWorkSetting();
    }

    public void save(WorkSettingModel model) {
        PreferenceStore.of(STORE).putString(KEY, gson.toJson(model));
    }
}
