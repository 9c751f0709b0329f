package qcs.safety.android.scene.detect.base.report;

/**
 * 安全场景检测的错误记录，经 carrier 通道写入
 */
public class ErrorReporter {

    private static final String LOG_TAG = "QCSSafetySceneError";

    public static void report(String name, String... details) {
        StringBuilder sb = new StringBuilder();
        if (details != null) {
            for (String detail : details) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(detail);
            }
        }
        com.meituan.qcs.carrier.CarrierLite.record(LOG_TAG, name, sb.toString());
    }
}
