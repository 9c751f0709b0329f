/*
 * Combines many location requests into one shared Engine session. Each request becomes a wrapper:
 * GPS-drive wrappers for auto-mode configs, ordinary wrappers otherwise. Each wrapper is given
 * this manager as its controller. The startRealListener and stopRealListener callbacks keep a list
 * of started wrappers and move a use counter up or down. The counter's start and stop hooks drive
 * the singleton Engine. Its start location comes from the first registered request that has usable
 * coordinates.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.LocateConfig;
import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.UsedCounterUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Multi Request Manager Class
 * Merge Multi Request to One
 */
public class RequestManager implements MegrezRequestController{

    private static final String TAG = "RequestManager ";

    /**
     * The counter is raised or lowered once per wrapper entering or leaving the started list. Its
     * onStart and onStop hooks are the only places here that start or stop the Engine.
     */
    private UsedCounterUtils mMegrezCoreEngineUseCounter = new UsedCounterUtils(){
        @Override
        public String getName() {
            return  TAG;
        }

        //when need engine ,start it
        @Override
        public void onStart() {
            // If no registered request has a valid start location, the Engine is not started and
            // only a log line records it.
            RequestConfig.StartLocation startLocation = findValidRequestConfig();
            if(startLocation == null){
                MegrezLogUtils.d( TAG + "Exception!!! can not find valid start location");
            }else{
                // Heading, cep and speed all come from the same StartLocation that supplied the
                // coordinates.
                Engine.getInstance().start(startLocation.getStartLocation(),startLocation.getStartHeading(),startLocation.getCep(),startLocation.getSpeed());
            }
        }

        //when engine not use,stop it
        @Override
        public void onStop() {
            Engine.getInstance().stop();
        }
    };

    /**
     * find a valid start location
     * first ,find not null location;
     */
    private RequestConfig.StartLocation findValidRequestConfig(){
        // Scans in registration order and returns the first start location with non-null, non-zero
        // coordinates. A later request's location is therefore used only when all earlier ones are
        // missing or invalid.
        synchronized (mAllRequestWrapper) {
            for (BaseRequestWrapper baseRequestWrapper : mAllRequestWrapper) {
                RequestConfig.StartLocation startLocation = baseRequestWrapper.getRequestConfig().getStartLocation();
                if (startLocation != null && isValidStartLocation(startLocation)) {
                    return startLocation;
                }
            }
        }
        return null;
    }

    /**
     * all current  RequestWrapper ,include Ordinary and GpsDrive
     */
    private ArrayList<BaseRequestWrapper> mAllRequestWrapper = new ArrayList<BaseRequestWrapper>();

    /**
     * current started RequestWrapper
     */
    private ArrayList<BaseRequestWrapper> mStartedRequestWrapper = new ArrayList<>();


    public void add(RequestConfig requestConfig, RequestListener listener){

        BaseRequestWrapper requestWrapper;
        // Both wrapper kinds receive this manager, which is how they reach startRealListener and
        // stopRealListener.
        if(requestConfig.isAutoMode()){
            requestWrapper = new GpsDriveRequestWrapper(this, listener, requestConfig);
        }else{
            requestWrapper = new OridinaryRequestWrapper(this, listener, requestConfig);
        }

        // The wrapper joins the list before start() runs. Its start location is then already a
        // candidate if starting leads to the Engine being started.
        synchronized (this) {
            mAllRequestWrapper.add(requestWrapper);
            requestWrapper.start();
        }
    }


    @Override
    public String toString() {
        return "allRequest:" + mAllRequestWrapper.size() + " startedRequest:" + mStartedRequestWrapper.size() + " engine started:"+Engine.getInstance().isEngineStarted();
    }

    public synchronized void remove(RequestListener listener) {

        // If the listener is unknown this is a no-op. If it was added more than once, only the
        // first matching wrapper is removed.
        BaseRequestWrapper requestWrapper = findWrapperByRequestListener(listener);

        if (requestWrapper != null) {
            // The wrapper is stopped while it is still registered, then dropped from the list.
            requestWrapper.stop();
            mAllRequestWrapper.remove(requestWrapper);
        }
    }

    /**
     * start real listener
     */
    @Override
    public synchronized void startRealListener( BaseRequestWrapper baseRequestWrapper){

        MegrezLogUtils.d( TAG + "startRealListener");
        // The contains check makes a repeated start of the same wrapper count once, so the counter
        // matches the size of the started list.
        if(!mStartedRequestWrapper.contains(baseRequestWrapper)) {
            mStartedRequestWrapper.add(baseRequestWrapper);
            mMegrezCoreEngineUseCounter.increase();
        }
    }

    /**
     * stop real listener
     */
    @Override
    public synchronized void stopRealListener( BaseRequestWrapper baseRequestWrapper){
        // A wrapper that was never started does not lower the counter.
        if(mStartedRequestWrapper.contains(baseRequestWrapper)){
            mStartedRequestWrapper.remove(baseRequestWrapper);
            mMegrezCoreEngineUseCounter.decrease();
        }
    }

    /**
     * find BaseRequestWrapper By RequestListener
     */
    private  BaseRequestWrapper findWrapperByRequestListener(RequestListener listener) {

        BaseRequestWrapper requestWrapper;

        Iterator iterator = mAllRequestWrapper.iterator();
        while(iterator.hasNext()){
            requestWrapper = (BaseRequestWrapper) iterator.next();
            // Listeners are matched by reference, not by equals.
            if (listener == requestWrapper.getListener()) {
                return requestWrapper;
            }
        }
        return null;
    }



    /**
     * test StartLocation is valid
     */
    private static boolean isValidStartLocation(RequestConfig.StartLocation startLocation) {
        // A location at longitude 116.4 but latitude 0 is rejected, just like a missing one. Zero
        // on either axis counts as unset.
        return !(startLocation == null || startLocation.getStartLocation() == null || startLocation.getStartLocation().getLongitude() == 0 || startLocation.getStartLocation().getLatitude() == 0);
    }





    /**
     * Converts the LocateConfig to a RequestConfig; the LocateListener is passed on as the
     * RequestListener.
     */
    public void addRequest(LocateConfig config, LocateListener listener) {
        add(config.toRequestConfig(), listener);
    }

    public synchronized int getRequestCount(RequestListener listener) {
        // Yields 0 or 1, never more, even if the same listener was registered several times.
        return findWrapperByRequestListener(listener) == null ? 0 : 1;
    }
}
