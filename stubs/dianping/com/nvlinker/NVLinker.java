// Stand-in for the network SDK's linker (dianping.com.nvlinker): holds the app's identity
// (app id, channel, version) and the provider of city and union ids for the log/network SDKs.
package dianping.com.nvlinker;

import android.content.Context;

public class NVLinker {

    /** Supplies the ids the network and log SDKs tag their records with. */
    public interface ILikner {
        String getCityID();

        String getUnionID();
    }

    private static Context sContext;
    private static int sAppId;
    private static String sChannel;
    private static String sVersion;
    private static ILikner sLinker;

    public static synchronized void init(Context context, int appId, String channel, String version, ILikner linker) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppId = appId;
        sChannel = channel;
        sVersion = version;
        sLinker = linker;
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getAppId() {
        return sAppId;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getVersion() {
        return sVersion;
    }

    public static String getCityID() {
        return sLinker == null ? "" : sLinker.getCityID();
    }

    public static String getUnionID() {
        return sLinker == null ? "" : sLinker.getUnionID();
    }

    public static boolean isInit() {
        return sLinker != null;
    }
}
