/*
 * Builds folder paths for dynamic resources under the app's internal files directory, creating
 * every level that does not exist yet. Asset folders go under dynamic/AssetsJs/<dirName>.
 * Versioned resource folders go under dynamic/diva/<group>/<version>/<path>, which the private
 * root helper prepares. getJsDirRootPath only computes the diva root File and does not create it.
 */
package com.meituan.sankuai.navisdk.dynamic;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class DynamicUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, non-final statics. The two derived paths below are concatenated once, at class
     * initialization, so reassigning ROOT_DEFAULT_DIR later does not change them.
     */
    public static String ROOT_DEFAULT_DIR = "dynamic";
    public static String JS_ROOT_DEFAULT_DIR = ROOT_DEFAULT_DIR + File.separator + "diva";
    public static String ASSETS_ROOT_DEFAULT_DIR = ROOT_DEFAULT_DIR + File.separator + "AssetsJs";

    public static String getAssetsDirRootPath(Context context, String dirName) {
        if (PatchProxy.isSupport(new Object[]{context, dirName}, null, changeQuickRedirect, true, "647be51a31dd7540ab601f4035971977", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, dirName}, null, changeQuickRedirect, true, "647be51a31dd7540ab601f4035971977");
        }
        // Uses the application context's files directory, so the result does not depend on which
        // Activity or Service context is passed.
        File files = new File(context.getApplicationContext().getFilesDir().getAbsolutePath());
        if (!files.exists()) {
            files.mkdirs();
        }
        File assetsDir = new File(files, ASSETS_ROOT_DEFAULT_DIR);
        if (!assetsDir.exists()) {
            assetsDir.mkdirs();
        }
        // dirName is treated as a directory, so the returned path is a folder. For example, "foo"
        // gives <filesDir>/dynamic/AssetsJs/foo.
        File file = new File(assetsDir, dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getDynamicResourceVersionPath(Context context, String groupName, String versionName, String path) {
        if (PatchProxy.isSupport(new Object[]{context, groupName, versionName, path}, null, changeQuickRedirect, true, "b10b3b27ba6643b09835a449374fe2b7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, groupName, versionName, path}, null, changeQuickRedirect, true, "b10b3b27ba6643b09835a449374fe2b7");
        }
        // Ensures <filesDir>/dynamic/diva/<groupName>/<versionName> exists before the relative
        // path is appended.
        File versionFile = getDynamicResourceRootPath(context, groupName, versionName);
        // path is resolved relative to the version folder and created as a directory, nested
        // folders included. For example, group "g", version "v" and path "a/b" give
        // <filesDir>/dynamic/diva/g/v/a/b.
        File file = new File(versionFile, path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path1 = file.getAbsolutePath();
        return path1;

    }

    private static File getDynamicResourceRootPath(Context context, String groupName, String versionName) {
        if (PatchProxy.isSupport(new Object[]{context, groupName, versionName}, null, changeQuickRedirect, true, "9e4e366825e7d67ced91bf9211dd3995", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context, groupName, versionName}, null, changeQuickRedirect, true, "9e4e366825e7d67ced91bf9211dd3995");
        }
        File files = new File(context.getApplicationContext().getFilesDir().getAbsolutePath());
        if (!files.exists()) {
            files.mkdirs();
        }
        File jsFile = new File(files, JS_ROOT_DEFAULT_DIR);
        if (!jsFile.exists()) {
            jsFile.mkdirs();
        }
        File groupFile = new File(jsFile, groupName);
        if (!groupFile.exists()) {
            groupFile.mkdirs();
        }
        // Each level is created only if it is missing, so repeated calls reuse the existing
        // folders.
        File versionFile = new File(groupFile, versionName);
        if (!versionFile.exists()) {
            versionFile.mkdirs();
        }
        return versionFile;
    }

    /**
     * Unlike the other methods, this creates only the files directory and returns the diva root
     * without checking or creating it. Callers cannot assume the returned folder exists.
     */
    public static File getJsDirRootPath(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4ab3b5f336297b2d0ee11f9ccc502356", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4ab3b5f336297b2d0ee11f9ccc502356");
        }
        File files = new File(context.getApplicationContext().getFilesDir().getAbsolutePath());
        if (!files.exists()) {
            files.mkdirs();
        }
        File jsFile = new File(files, JS_ROOT_DEFAULT_DIR);
        return jsFile;
    }

}
