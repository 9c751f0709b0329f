/*
 * Collects the app's Flutter data sources and pushes each one's payload to Flutter over the page
 * method channel. start registers the config, Horn and dynamic-text sources once. Each source
 * subscribes to its own updates in its constructor and calls sendDataToFlutter whenever its value
 * changes. onPluginConnectSuccess resends the current payload of each registered source, so a
 * channel that connects after updates still gets the latest values. Each send is handed to
 * Utils.runOnUIThread, logs the method name, and reports a start status and later an outcome to
 * the hook and to Sniffer.
 */
package com.meituan.qcs.r.module.flutter.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.data.impl.QcsrConfigFlutterData;
import com.meituan.qcs.r.module.flutter.data.impl.QcsrDynamicTextFlutterData;
import com.meituan.qcs.r.module.flutter.data.impl.QcsrHornFlutterData;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.flutter.plugins.QcsrPageChannel;
import com.meituan.qcs.r.module.flutter.utils.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public class DataTransportManager {
    /**
     * Patch hook handed to each PatchProxy guard in this class; when a guard reports support, the
     * call is dispatched there and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Flutter-DataTransport";
    /**
     * Created eagerly when the class loads, so getInstance needs no null check or locking.
     */
    private static DataTransportManager dataTransportManager = new DataTransportManager();
    /**
     * Registered sources in registration order; filled only by start and read by
     * onPluginConnectSuccess.
     */
    private List<QcsrFlutterData> mQcsrFlutterDatas;
    /**
     * Makes start run its body once; nothing here sets it back to false.
     */
    private boolean isStart;
    /**
     * Looked up once at construction and may be null, in which case reportToCat only logs an
     * error.
     */
    private IFlutterHook flutterHook;

    public DataTransportManager() {
        // When this guard dispatches, none of the fields below are initialised by this
        // constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efb33dec224704e5a29d3275273bf26a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efb33dec224704e5a29d3275273bf26a");
            return;
        }
        mQcsrFlutterDatas = new ArrayList<>();
        isStart = false;
        flutterHook = ServiceLocator.getService(IFlutterHook.class);
    }

    /**
     * The constructor is public, so other instances with their own lists can exist; the data
     * sources always send through this shared one.
     */
    public static DataTransportManager getInstance() {
        return dataTransportManager;
    }

    private void addData(@NonNull QcsrFlutterData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2925b043935959c898c59b7a855ef903", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2925b043935959c898c59b7a855ef903");
            return;
        }
        mQcsrFlutterDatas.add(data);
    }

    private void clearDatas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db33ddc2988800dd5e23773ed369d221", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db33ddc2988800dd5e23773ed369d221");
            return;
        }
        mQcsrFlutterDatas.clear();
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42d714203c8382f4e086cbc0b952c840", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42d714203c8382f4e086cbc0b952c840");
            return;
        }
        // Repeated calls must not construct the sources again, because each construction adds a
        // second subscription; clearDatas drops anything left in the list before the three sources
        // are added.
        if (!isStart) {
            clearDatas();
            // Constructing a source subscribes it to its updates; keeping it in the list lets
            // onPluginConnectSuccess resend its value later.
            addData(new QcsrConfigFlutterData());
            addData(new QcsrHornFlutterData());
            addData(new QcsrDynamicTextFlutterData());
            isStart = true;
        }
    }

    public void onPluginConnectSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e55cd0da3c9683c4dbdbba34e0d48bb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e55cd0da3c9683c4dbdbba34e0d48bb0");
            return;
        }
        // Before start has run the list is empty and nothing is sent; null entries are logged and
        // skipped so the rest still go out.
        for (QcsrFlutterData data : mQcsrFlutterDatas) {
            if (data != null) {
                sendDataToFlutter(data);
            } else {
                QcsLogger.e(TAG, "onPluginConnect,flutter data is null");
            }
        }
    }

    /**
     * Forwards a metric name and status code to the hook; the codes used here are 0 when a send
     * starts and 200 once Flutter replies.
     */
    private void reportToCat(String name, int status) {
        if (PatchProxy.isSupport(new Object[]{name, status}, this, changeQuickRedirect, false, "b388cb303293580cd7499ee4acd12632", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, status}, this, changeQuickRedirect, false, "b388cb303293580cd7499ee4acd12632");
            return;
        }
        if (flutterHook != null) {
            flutterHook.reportFlutterCommonData(name, status);
        } else {
            QcsLogger.e(TAG, "reportToCat flutterHook is null");
        }
    }

    /**
     * Name and params are read inside the runnable rather than now, so the payload sent is
     * whatever the source holds when the runnable runs.
     */
    public void sendDataToFlutter(@NonNull final QcsrFlutterData qcsrFlutterData) {
        if (PatchProxy.isSupport(new Object[]{qcsrFlutterData}, this, changeQuickRedirect, false, "f1f43b8a2b20e41f76f86f7ffbac591b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qcsrFlutterData}, this, changeQuickRedirect, false, "f1f43b8a2b20e41f76f86f7ffbac591b");
            return;
        }
        Utils.runOnUIThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad302ae026dc6a163ae0c26aa222a10c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad302ae026dc6a163ae0c26aa222a10c");
                    return;
                }
                String methodName = qcsrFlutterData.getName();
                Object object = qcsrFlutterData.getDataParams();
                QcsLogger.log(TAG, "sendDataToFlutter methodName:" + methodName);
                // The metric name is the prefix with the method name appended directly, e.g.
                // "appConfigUpdate" gives "qcs.r.flutter.methodchannelappConfigUpdate".
                reportToCat("qcs.r.flutter.methodchannel" + methodName, 0);
                // The call is asynchronous; Flutter's reply arrives later through one of the three
                // callbacks below.
                QcsrPageChannel.getInstance().invokeMethod(methodName, object, new MethodChannel.Result() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void success(@Nullable Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "8c466c8bfa042fc350d4b590ffb5390c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "8c466c8bfa042fc350d4b590ffb5390c");
                            return;
                        }
                        QcsLogger.log(TAG, "name:" + methodName + ",success");
                        reportToCat("qcs.r.flutter.methodchannel" + methodName, 200);
                        // Besides the hook metric, a success is recorded with Sniffer under a
                        // fixed module and type.
                        Sniffer.getInstance().reportSuccess("qcs_r", "flutter_data_transfer", "success");
                    }

                    @Override
                    public void error(String s, @Nullable String s1, @Nullable Object o) {
                        if (PatchProxy.isSupport(new Object[]{s, s1, o}, this, changeQuickRedirect, false, "acf71430b4a6eca16d7011705a4dd565", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{s, s1, o}, this, changeQuickRedirect, false, "acf71430b4a6eca16d7011705a4dd565");
                            return;
                        }
                        QcsLogger.log(TAG, "name:" + methodName + ",error:" + s + ",msg:" + s1);
                        reportToCat("qcs.r.flutter.methodchannel" + methodName, 200);
                        // The failure type carries the method name, e.g.
                        // "transfer_failure_hornConfigUpdate", with Flutter's error code and
                        // message passed along as details.
                        Sniffer.getInstance().reportFailure("qcs_r", "flutter_data_transfer", "transfer_failure_" + methodName, s, s1);
                    }

                    @Override
                    public void notImplemented() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d86afac28d498c58e71ca954bbcdf36", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d86afac28d498c58e71ca954bbcdf36");
                            return;
                        }
                        // A missing handler on the Flutter side is only logged; neither the hook
                        // nor Sniffer gets a report.
                        QcsLogger.log(TAG, "name:" + methodName + ",notImplemented");
                    }
                });
            }
        });
    }
}
