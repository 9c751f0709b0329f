/*
 * Gathers geofence shapes, an optional PendingIntent with its event mask, and GPS sampling
 * settings into a nested option object, then turns them into a GeoFenceLoader. Each mutator hands
 * its work to that option object and returns the builder, so calls can be chained. Only build
 * checks the whole set, and it requires at least one fence.
 */
package com.meituan.android.common.locate.geofence;

import android.app.PendingIntent;
import android.content.Context;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.geofence.model.GeoShape;
import com.meituan.android.common.locate.loader.LoadConfigImpl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 建造者模式实现围栏loader
 */
public class GeoFenceLoaderBuilder {
    /**
     * Caps the fence list at ten entries; an eleventh add throws instead of being ignored.
     */
    private static final int GEOFENCE_COUNT_MAX_LIMIT=10;
    /**
     * The two event flags are separate bits, so IN|OUT is 3, the largest eventType that
     * setInterestPendingIntent accepts.
     */
    public static final int FENCE_EVENT_IN=1;
    public static final int FENCE_EVENT_OUT=1<<1;
    private Context context;
    public LocationLoaderFactory locationLoaderFactory;
    private GeoFenceOption mFenceOption;

    /**
     * The fence-list methods synchronize on this option instance, but the writes to eventType,
     * pendingIntent and loadConfig made by the builder do not.
     */
    static class GeoFenceOption {
        public ArrayList<GeoShape> fenceList;
        public PendingIntent pendingIntent;
        public int eventType;

        //外部会调用这几个参数
        public LoadConfig loadConfig;

        public GeoFenceOption(){
            fenceList=new ArrayList<>();
            loadConfig=new LoadConfigImpl();
            // Zero means no event type has been chosen yet, and build passes it along as-is if
            // setInterestPendingIntent was never called.
            eventType=0;
        }

        public boolean checkValid(){
            if(fenceList.size()>0){
                return true;
            }
            return false;
        }

        public synchronized void addGeoFence(GeoShape geoFence)
                throws  IllegalArgumentException {
            if(geoFence==null)
                throw new IllegalArgumentException("null argument");

            // The size limit is checked before duplicates, so re-adding a fence that is already in
            // a full list throws rather than returning quietly.
            if(fenceList.size()>=GEOFENCE_COUNT_MAX_LIMIT){
                throw new IllegalArgumentException("too much fence in the list");
            }
            // Duplicates are found with equals, so an equal shape is skipped without error and the
            // list keeps its first copy.
            for(GeoShape shape:fenceList){
                if(shape.equals(geoFence)){
                    return;
                }
            }
            // A shape whose isValid is false is dropped silently, with no exception.
            if(geoFence.isValid()) {
                fenceList.add(geoFence);
            }
        }

        public synchronized void clearAllGeoFence(){
            fenceList.clear();
        }

        public synchronized void removeGeoFence(GeoShape geoFence){
            if(geoFence==null)
                return;
            Iterator<GeoShape> iterator=fenceList.iterator();
            if(iterator==null){
                return;
            }
            while (iterator.hasNext()){
                GeoShape shape=iterator.next();
                // Matches by identity or equals and removes only the first match before returning.
                if(shape==geoFence ||shape.equals(geoFence)){
                    iterator.remove();
                    return;
                }
            }
        }
    }

    public GeoFenceLoaderBuilder(Context context, LocationLoaderFactory factory)
            throws IllegalArgumentException {
        if (context ==null || factory==null) {
            throw new IllegalArgumentException("null argument");
        }

        this.context=context;
        this.locationLoaderFactory=factory;

        mFenceOption =new GeoFenceOption();
    }

    public GeoFenceLoaderBuilder addGeoFence(GeoShape geoFence)
            throws IllegalArgumentException{
        mFenceOption.addGeoFence(geoFence);
        return this;
    }

    public GeoFenceLoaderBuilder removeGeoFence(GeoShape geoFence){
        mFenceOption.removeGeoFence(geoFence);
        return this;
    }

    public GeoFenceLoaderBuilder clearAllGeoFence(){
        mFenceOption.clearAllGeoFence();
        return this;
    }

    public GeoFenceLoaderBuilder setGpsIntervalTime(long value)
        throws IllegalArgumentException{
        if(value<=0){
            throw new IllegalArgumentException("illegal gps argument");
        }
        // The interval is stored as a decimal string under "gpsMinTime", so 5000 becomes "5000".
        mFenceOption.loadConfig.set("gpsMinTime", String.valueOf(value));
        return this;
    }
    public GeoFenceLoaderBuilder setGpsMinDistantce(long distance)
            throws IllegalArgumentException{
        if(distance<=0){
            throw new IllegalArgumentException("illegal gps argument");
        }
        mFenceOption.loadConfig.set("gpsMinDistance",String.valueOf(distance));
        return this;
    }
    public GeoFenceLoaderBuilder setInterestPendingIntent(PendingIntent pendingIntent,int eventType)
            throws IllegalArgumentException {
        // Only 1 (in), 2 (out) or 3 (both) pass this check, and a null intent is rejected.
        if(pendingIntent==null || eventType<=0 || eventType>3){
            throw new IllegalArgumentException("illegal argument");
        }
        mFenceOption.eventType=eventType;
        mFenceOption.pendingIntent=pendingIntent;
        return this;
    }

    public GeoFenceLoader build() throws IllegalArgumentException{
        // An empty fence list is the main case caught here, since the constructor already rejects
        // a null context or factory.
        if(!mFenceOption.checkValid() || context==null
                || locationLoaderFactory==null
                || mFenceOption ==null ){
            throw new IllegalArgumentException("illegal argument build");
        }
        // The pending intent may still be null and the event type 0 if they were never set,
        // because build does not check either.
        return new GeoFenceLoader(context
                , locationLoaderFactory
                , new GeoFenceConfig.GeoFenceParams(mFenceOption.fenceList, mFenceOption.pendingIntent, mFenceOption.eventType, mFenceOption.loadConfig));
    }
}
