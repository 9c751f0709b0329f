package com.meituan.android.common.locate.megrez.library.sensor;

import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Engine Error provider<br/>
 * User can get error reason code<br/>
 * when error happen,it be record here <br/>
 * <br/>
 * this class is used to get Engine error state and dispatch Engine Error<br/>
 * <br/>
 * any time you can call ErrorProvider.reset() to reset ErrorProvider<br/>
 */
public class ErrorProvider{
    /**
     * Holds 0 until reset() sets it to 1 or an exception code is recorded.
     */
    private static int sReasonCode;
    private static boolean isExceptionHappend = false;

    /**
     * get Error Reason Code
     * after reset it is 1
     */
    public static int getReasonCode() {
        return sReasonCode;
    }

    /**
     * get Engine state
     * @return  Exception happen or not
     */
    public static boolean isExceptionHappend() {
        return isExceptionHappend;
    }


    /**
     * set the Exception Holder
     */
    public static void setExceptionHolder(int exceptionReasonCode) {
        // State is updated before dispatch, so listeners that query the provider see the new code.
        isExceptionHappend = true;
        sReasonCode = exceptionReasonCode;
        dispatchError(exceptionReasonCode);
    }


    /**
     * Copy-on-write list: listeners may be added or removed during dispatch, because iteration
     * runs on a snapshot.
     */
    private static CopyOnWriteArrayList<Object> mErrorListeners = new CopyOnWriteArrayList<Object>();

    /**
     * No duplicate check. A listener added twice is notified twice.
     */
    public static void addListener(ErrorHappenListener listener) {
        MegrezLogUtils.d( "addlistener errorlistener");
        mErrorListeners.add(listener);
    }

    /**
     * Accepted only if its own class declares onNewErrorHappended(int). getDeclaredMethod does not
     * look at superclasses. Returns false otherwise.
     */
    public static boolean addListener(Object objectReceiver) {
        MegrezLogUtils.d( "addlistener obj");
        Method method = getTargetMethod(objectReceiver);
        if(method == null){
            return false;
        }
        mErrorListeners.add(objectReceiver);
        return true;
    }

    public static boolean removeListener(Object objectReceiver) {
        MegrezLogUtils.d( "removeListener obj");
        // Removes one occurrence, compared with equals().
        return mErrorListeners.remove(objectReceiver);
    }

    private static Method getTargetMethod(Object objectReceiver) {
        Class<?> clazz = objectReceiver.getClass();
        Method method;
        try {
            Class<?>[] parameterTypes = new Class[]{int.class};
            method = clazz.getDeclaredMethod("onNewErrorHappended", parameterTypes);
        } catch (Throwable e) {
            method = null;
            MegrezLogUtils.d( TAG +e.getMessage());
        }
        return method;
    }


    public static void dispatchError(int reason) {
        MegrezLogUtils.d( "dispatchError error");
        for (Object listener : mErrorListeners) {

            // Interface listeners are called directly. Any exception they throw ends the loop for
            // the remaining listeners.
            if(listener instanceof ErrorHappenListener){
                ((ErrorHappenListener)listener).onNewErrorHappended(reason);
            }else{
                //此时需要反射
                Method method = getTargetMethod(listener);
                if (method == null) {
                    continue;
                }
                try {
                    // Makes non-public handler methods callable.
                    if(!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    method.invoke(listener, reason);
                } catch (Throwable e) {
                    MegrezLogUtils.d( TAG + e.getMessage());
                }
            }

        }
    }

    /**
     * reset the Error Provider
     * reset to engine not exception happen state
     */
    public static void reset() {
        // Listeners are kept across reset.
        isExceptionHappend = false;
        sReasonCode = 1;
    }
    private final static String TAG = "ErrorProvider";

    /**
     * 添加一个测试方法吧
     */

    public static void test() {
        // Dispatches code 1 without setting the exception flag or reason code.
        dispatchError(1);
    }

    public interface ErrorHappenListener {

        /**
         * called when an Engine error happens
         *  @param exceptionCode
         */
        void onNewErrorHappended(int exceptionCode);

    }
}
