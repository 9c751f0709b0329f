/*
 * Supplies the built-in list of detection entries. Each entry combines a localized title from the
 * application resources, a type key and an icon. The list is rebuilt on every call, so titles
 * follow the current locale. A PatchProxy redirect may return its own list in place of this one.
 */
package com.meituan.qcs.r.android.moduleconfig.detection;

import android.support.annotation.NonNull;

import com.meituan.qcs.rider.android.MApplication;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.detection.IAdditionalDefData;
import com.meituan.qcs.r.module.detection.model.DetectionItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DetectDefaultData implements IAdditionalDefData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type keys identify each entry; changing one alters which detection item the entry is matched
     * to.
     */
    private static final String ORDER_SUCCESS_CHECK_TYPE = "ORDER_SUCCESS_CHECK";
    private static final String AREA_HEAT_TYPE_KEY = "AREA_HEAT_TYPE";

    public DetectDefaultData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0e327de343f8019b5a6df52408b0578", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0e327de343f8019b5a6df52408b0578", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.module.detection.IAdditionalDefData
    @NonNull
    public final List<DetectionItem> getDefDataList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dcd10425a5aff18fe7b7ef4954413fb", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dcd10425a5aff18fe7b7ef4954413fb", new Class[0], List.class);
        }
        // A fresh mutable list on each call means callers cannot affect later results by editing
        // the one they receive.
        ArrayList arrayList = new ArrayList();
        // Insertion order sets display order: success rate first, then area heat, then the driver
        // account check.
        arrayList.add(new DetectionItem.Builder().setTitle(MApplication.getInstance().getString(R.string.detection_rate)).setType(ORDER_SUCCESS_CHECK_TYPE).setIcon(R.drawable.ic_detection_rate).build());
        arrayList.add(new DetectionItem.Builder().setTitle(MApplication.getInstance().getString(R.string.detection_area)).setType(AREA_HEAT_TYPE_KEY).setIcon(R.drawable.ic_detection_area).build());
        // The "ACCOUNT_CHECK" key is written inline instead of as a constant, unlike the other
        // two.
        arrayList.add(new DetectionItem.Builder().setTitle(MApplication.getInstance().getString(R.string.detection_driver)).setType("ACCOUNT_CHECK").setIcon(R.drawable.ic_detection_driver).build());
        return arrayList;
    }
}
