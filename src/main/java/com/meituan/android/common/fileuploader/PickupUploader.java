/*
 * Gives the app a single static entry point for uploading files, backed by one shared
 * UploadClient. One of the init overloads must succeed first: it finds the application Context by
 * reflection, builds the client, and only then sets isInit. Every fileUpload overload checks
 * isInit and the client, then passes the File (built from a path string where one is given), any
 * extra string or flag, and the callback to the matching UploadClient.upload overload. Before an
 * init succeeds, uploads do nothing and the callback is not invoked here. Each method first offers
 * its call to a Robust patch through PatchProxy.
 */
package com.meituan.android.common.fileuploader;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class PickupUploader {
    /**
     * Robust patch hook. When PatchProxy.isSupport accepts a call, the method hands its boxed
     * arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This single client serves every fileUpload call. It is written only inside the synchronized
     * init methods, and never before isInit is set.
     */
    private static UploadClient client;
    /**
     * The field is volatile so that fileUpload, which is not synchronized, sees the true value
     * once init has finished on another thread.
     */
    private static volatile boolean isInit = false;

    // Resolves the application through the hidden ActivityThread.currentApplication().
    private static Context getApplicationContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The target is null and the static flag is true, because this is a static method. A patch
        // may supply the returned Context instead.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "18d9c9482d0ca26838e8177bc71f1333", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "18d9c9482d0ca26838e8177bc71f1333");
        }
        try {
            // Any failure along the reflective chain is caught by the Throwable handler and turns
            // into a null result. That includes a missing class, a missing method, or a null
            // application causing a NullPointerException on getApplicationContext().
            return ((Application) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication", new Class[0]).invoke(null, new Object[0])).getApplicationContext();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized on the class, so two threads cannot both build a client.
     */
    public static synchronized void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fb3b9724b51fc7524cce609ccdb82362", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fb3b9724b51fc7524cce609ccdb82362");
        } else if (!isInit) {
            Context applicationContext = getApplicationContext();
            // If no Context is found, isInit stays false, so a later init call tries again.
            if (applicationContext == null) {
                return;
            }
            client = new UploadClient(applicationContext);
            // The flag is set after the client is assigned. A thread that reads isInit as true
            // through the volatile field is then guaranteed to see the non-null client.
            isInit = true;
        }
    }

    /**
     * Works like init(), and also stores str in the static UploadClient.initParam. If init() has
     * already succeeded, this call returns at the isInit check and initParam is never set.
     */
    public static synchronized void init(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "28509fe9406e8dee21620995129b2ae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "28509fe9406e8dee21620995129b2ae3");
        } else if (!isInit) {
            Context applicationContext = getApplicationContext();
            if (applicationContext == null) {
                return;
            }
            client = new UploadClient(applicationContext);
            UploadClient.initParam = str;
            isInit = true;
        }
    }

    /**
     * Silently ignored until an init call has succeeded. The path string becomes a File without
     * any existence check here.
     */
    public static void fileUpload(String str, PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {str, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e84f689da2a8c1f5ff92206c4c3cfe0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e84f689da2a8c1f5ff92206c4c3cfe0a");
        } else if (isInit && client != null) {
            client.upload(new File(str), pickupUploadCallback);
        }
    }

    public static void fileUpload(File file, PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {file, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "760a842830ce7a46b168da95faeecba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "760a842830ce7a46b168da95faeecba1");
        } else if (isInit && client != null) {
            client.upload(file, pickupUploadCallback);
        }
    }

    public static void fileUpload(String str, String str2, PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {str, str2, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3edf6dc12959dec35798d8c66674af78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3edf6dc12959dec35798d8c66674af78");
        } else if (isInit && client != null) {
            client.upload(new File(str), str2, pickupUploadCallback);
        }
    }

    public static void fileUpload(boolean z, String str, String str2, PickupUploadCallback pickupUploadCallback) {
        // The boolean is boxed as a Byte (1 or 0) so that it fits the Object[] handed to the patch
        // dispatcher.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0), str, str2, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ab529201ab5ebdd7969956a911eb15b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ab529201ab5ebdd7969956a911eb15b5");
        } else if (isInit && client != null) {
            client.upload(z, new File(str), str2, pickupUploadCallback);
        }
    }

    public static void fileUpload(File file, String str, PickupUploadCallback pickupUploadCallback) {
        Object[] objArr = {file, str, pickupUploadCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cd16323d9f9ff8d76694c8dd4795b9a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cd16323d9f9ff8d76694c8dd4795b9a9");
        } else if (isInit && client != null) {
            client.upload(file, str, pickupUploadCallback);
        }
    }
}
