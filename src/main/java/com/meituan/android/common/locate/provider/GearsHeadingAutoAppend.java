/*
 * Adds an inertial heading to location fixes while GPS is lost, but only when the config
 * preference gears_has_additional_info is true. onReceiveGpsLocation keeps the last GPS fix that
 * has a bearing and ends any running inertial session. onGpsLost starts a session through
 * SensorAPI, seeded with that fix and its bearing converted to a -180..180 heading. The listener
 * stores each InertialLocation it receives, and appendMegrezInfo writes that heading back onto a
 * caller's Location as a 0..360 bearing. A timer job on the FakeMainThread looper ends a session
 * after WORKING_DURAION_TIME, and an SDK error ends it too.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.megrez.MegrezInit;
import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.request.RequestListener;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GearsHeadingAutoAppend {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cap on one inertial session: when the constructor's timer job fires after this interval, the
     * session ends even if GPS never returns.
     */
    private static final long WORKING_DURAION_TIME = 900000; //15*60*1000
    /**
     * Read from the config preference key gears_has_additional_info; each public method returns
     * early while it is false, and start re-reads it first.
     */
    private boolean isModuleEnbale;
    private Context context;
    /**
     * Last GPS fix that had a bearing, used as the seed position and heading for the next inertial
     * session.
     */
    private Location gpsLocation;
    public TimerJob mTimeout2StopJob ;
    /**
     * True only from a successful requestUpdate until the next stopMegrezAppending; it keeps the
     * listener from being registered twice and blocks appending once a session has ended.
     */
    private boolean hasStartMegrez;
    /**
     * Latest inertial result, reset to null at each session start so appendMegrezInfo waits for
     * data from the current session.
     */
    public InertialLocation currentInertLocation;
    private RequestListener listener;

    public GearsHeadingAutoAppend(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2c41a936ab60aee7c5c08daa505c7edf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2c41a936ab60aee7c5c08daa505c7edf");
            return;
        }
        this.context = context;
        isModuleEnbale = false;
        mTimeout2StopJob = new TimerJob(FakeMainThread.getInstance().getLooper()).setInterval(WORKING_DURAION_TIME).
                setRunnable(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df00b3e476c799825573d964f9cfede5", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df00b3e476c799825573d964f9cfede5");
                            return;
                        }
                        // If requestUpdate threw, hasStartMegrez stayed false and this call
                        // returns at once without stopping the timer, so the next line stops the
                        // job in every case.
                        stopMegrezAppending();
                        mTimeout2StopJob.stop();
                    }
                });
        currentInertLocation = null;
        listener = new RequestListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataReceive(InertialLocation inertialLocation) {
                // Only the newest reading is kept; appendMegrezInfo reads it later on the caller's
                // thread.
                GearsHeadingAutoAppend.this.currentInertLocation = inertialLocation;
            }

            @Override
            public void onInnerErrorHappend(int error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4525d8a6eb8e5d8097c9775859e27996", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4525d8a6eb8e5d8097c9775859e27996");
                } else {
                    // Any internal SDK error ends the session and unregisters this listener.
                    stopMegrezAppending();
                }
            }
        };
        MegrezInit.ensureInit(context);
        isModuleEnbale = ConfigCenter.getConfigSharePreference(context).getBoolean("gears_has_additional_info",false);
    }

    public void onReceiveGpsLocation(Location location){
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "d3212001d996d91b0083c6a17bfd27db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "d3212001d996d91b0083c6a17bfd27db");
            return;
        }
        if(!isModuleEnbale) {
            return;
        }

        // Fixes without a bearing are ignored, so they never replace a usable seed heading.
        if(location == null || !location.hasBearing()){
            return;
        }
        this.gpsLocation = location;
        // A fresh GPS bearing replaces the inertial estimate, so a running session is ended here.
        if(hasStartMegrez){
            stopMegrezAppending();
        }
    }

    public void onGpsLost(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a6fd54b3a03ae6772390d8084e1d459", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a6fd54b3a03ae6772390d8084e1d459");
            return;
        }
        if(!isModuleEnbale) {
            return;
        }

        // Starts only if a bearing-carrying fix was seen earlier; calls made while a session runs
        // do nothing.
        startMegrezAppending();
    }

    public void start(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc6b1b1f38f3e9686f0aa1137990bb55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc6b1b1f38f3e9686f0aa1137990bb55");
            return;
        }
        isModuleEnbale = ConfigCenter.getConfigSharePreference(context).getBoolean("gears_has_additional_info",false);
        if(!isModuleEnbale) {
            return;
        }


    }

    public void stop(){
        if(!isModuleEnbale) {
            return;
        }

    }

    /**
     * Synchronized because the timer thread, the SDK listener and callers of the public methods
     * can all end or start a session; this keeps the hasStartMegrez check and update atomic.
     */
    private synchronized void stopMegrezAppending() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "433fc0956b7ef52387231865df8beffd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "433fc0956b7ef52387231865df8beffd");
            return;
        }
        if(!hasStartMegrez){
            return;
        }else{
            mTimeout2StopJob.stop();
            hasStartMegrez = false;
            SensorAPI.getInstance().removeUpdate(listener);
        }
    }

    private synchronized void startMegrezAppending(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddf61cc97d5d04f1d6fafdef81d64514", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddf61cc97d5d04f1d6fafdef81d64514");
            return;
        }
        if(hasStartMegrez){
            return;
        }

        if(gpsLocation==null||(!gpsLocation.hasBearing())){
            return;
        }

        // The timer starts before the try, so it runs even when the request below fails; its
        // runnable handles that case.
        mTimeout2StopJob.start();
        try {
            MegrezInit.ensureInit(context);
            // For example, a GPS bearing of 270 becomes a heading of -90.
            double heading = convertBearing2MegrezHeading(gpsLocation.getBearing());
            RequestConfig config = new RequestConfig();
            config.setAutoMode(false);
            config.setCallbackInterval(1000);
            config.setStartLocation(new RequestConfig.StartLocation(gpsLocation, heading, 1, 0));
            // Clears the previous session's reading so it is never applied to new fixes.
            currentInertLocation = null;
            SensorAPI.getInstance().requestUpdate(config, listener);
            // Set only after requestUpdate returns, so a thrown exception leaves the session
            // marked as not started.
            hasStartMegrez = true;
        } catch (Throwable e){
            LogUtils.log(e);
        }
    }

    public void appendMegrezInfo(Location location){
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "9a3eaefbc7cfb43f48511e1b775775e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "9a3eaefbc7cfb43f48511e1b775775e4");
            return;
        }
        // Nothing is changed unless a session is running and it has already delivered at least one
        // reading.
        if(!isModuleEnbale || !hasStartMegrez || location == null || currentInertLocation == null){
            return;
        }else{
            // For example, an inertial heading of -90 becomes a bearing of 270, which then
            // replaces the fix's own bearing.
            double bearing = convertMegrezHeading2Bearing(currentInertLocation.getHeading());
            location.setBearing((float)bearing);
        }
    }

    //bearing 0~360
    private static double convertBearing2MegrezHeading(double bearing){
        if (PatchProxy.isSupport(new Object[]{new Double(bearing)}, null, changeQuickRedirect, true, "b54183fe07b76167e62cd39138b948f2", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Double(bearing)}, null, changeQuickRedirect, true, "b54183fe07b76167e62cd39138b948f2")).doubleValue();
        }
        // Maps 0..180 unchanged and 180..360 to negative values: 90 stays 90, 270 becomes -90, 180
        // becomes -180.
        return (bearing < 180) ? bearing : -(360-bearing);
    }

    //megrez heading -180~180
    private static double convertMegrezHeading2Bearing(double megrezHeading){
        if (PatchProxy.isSupport(new Object[]{new Double(megrezHeading)}, null, changeQuickRedirect, true, "2cc35abe51a4b7c2fd99197f198c4290", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Double(megrezHeading)}, null, changeQuickRedirect, true, "2cc35abe51a4b7c2fd99197f198c4290")).doubleValue();
        }
        // Inverse of convertBearing2MegrezHeading: -90 becomes 270 and 45 stays 45, so a round
        // trip returns the original bearing.
        return megrezHeading<0?(megrezHeading+360):megrezHeading;
    }

}
