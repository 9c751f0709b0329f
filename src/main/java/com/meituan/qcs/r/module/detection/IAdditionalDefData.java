/*
 * Interface for supplying an extra list of detection items that must not be null.
 */
package com.meituan.qcs.r.module.detection;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.detection.model.DetectionItem;

import java.util.List;

public interface IAdditionalDefData {
    @NonNull
    List<DetectionItem> getDefDataList();
}
