/*
 * Callbacks for reporting a data retrieval job's result code, message and path, and for showing
 * toast messages.
 */
package qcs.safety.android.sensor.debug.view;

import android.support.annotation.NonNull;

/**
 * 类描述：回捞功能操作的通用接口
 */
public interface DataFishView {

    void showResult(int code, String msg, String path);

    void showMessage(@NonNull String msg);

}
