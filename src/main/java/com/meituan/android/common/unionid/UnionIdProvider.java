/*
 * Exposes a single union id through a content provider. onCreate registers two paths under the
 * authority packageName + ".UnionIdProvider": query on the query path reads the id from
 * UnionIdStorage and returns it as a one-row cursor, and update on the save path writes the id
 * taken from the "unionid" content value. buildUri builds the matching content URIs for callers,
 * so its path suffixes must stay in step with the paths registered in onCreate. delete, insert and
 * getType do nothing. buildUri, onCreate, query, update and createUnionIdCursor first check the
 * changeQuickRedirect patch hook.
 */
package com.meituan.android.common.unionid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionIdProvider extends ContentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = UnionIdProvider.class.getSimpleName();
    /**
     * Static, so registered paths are shared by all provider instances in the process; until
     * onCreate has run, every URI fails to match.
     */
    private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private String packageName = null;
    /**
     * Application context captured in onCreate and handed to UnionIdStorage.getInstance in both
     * query and update.
     */
    private Context context = null;

    private Cursor createUnionIdCursor(String str) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 4365)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 4365);
        } else {
            // Single column "unionid" with one row, so a reader moves to the first row and reads
            // column 0.
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"unionid"});
            matrixCursor.addRow(new Object[]{str});
            return matrixCursor;
        }
    }

    // type 0 builds the query uri, type 1 the save uri
    public static final Uri buildUri(String str, int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 4361)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 4361);
        } else {
            // Any type other than 0 or 1 leaves the suffix empty, giving a URI with no path that
            // query and update reject with IllegalArgumentException.
            String str2 = "";
            switch (i) {
                case 0:
                    str2 = "/query";
                    break;
                case 1:
                    str2 = "/save";
                    break;
            }
            return Uri.parse("content://" + str + ".UnionIdProvider" + str2);
        }
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        // Deletion is not supported, and zero rows are always reported.
        return 0;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Inserting is not supported; the id is written through update on the save path instead.
        return null;
    }

    @Override
    public boolean onCreate() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4362)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4362)).booleanValue();
        } else {
            // getContext is set by the time the system calls onCreate; the application context is
            // kept rather than the provider's own.
            this.context = getContext().getApplicationContext();
            this.packageName = getContext().getPackageName();
            // Codes 0 and 1 here are the same values that buildUri takes and that query and update
            // switch on; changing one without the others breaks matching.
            uriMatcher.addURI(this.packageName + ".UnionIdProvider", "query", 0);
            uriMatcher.addURI(this.packageName + ".UnionIdProvider", "save", 1);
            return true;
        }
    }

    @Override
    @Nullable
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Cursor cursor = null;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri, strArr, str, strArr2, str2}, this, changeQuickRedirect, false, 4363)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{uri, strArr, str, strArr2, str2}, this, changeQuickRedirect, false, 4363);
        } else {
            // Only code 0 (the query path) is served; the save path and unknown URIs both fall to
            // default and throw.
            switch (uriMatcher.match(uri)) {
                case 0:
                    try {
                        String unionId = UnionIdStorage.getInstance(this.context).getUnionId();
                        // An empty or missing id returns null rather than an empty cursor, so
                        // callers must check for null.
                        if (!TextUtils.isEmpty(unionId)) {
                            return createUnionIdCursor(unionId);
                        }
                        return null;
                    } catch (Exception e) {
                        Log.e(this.logTag, "query is error:" + e.getMessage(), e);
                        // cursor is still null here, so a storage failure is logged and reads as
                        // no id.
                        return cursor;
                    }
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri, contentValues, str, strArr}, this, changeQuickRedirect, false, 4364)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uri, contentValues, str, strArr}, this, changeQuickRedirect, false, 4364)).intValue();
        } else {
            // Only the save path (code 1) accepts writes; the query path and unknown URIs throw.
            switch (uriMatcher.match(uri)) {
                case 1:
                    // A null or empty value writes nothing and returns 0.
                    String asString = contentValues.getAsString("unionid");
                    if (!TextUtils.isEmpty(asString)) {
                        try {
                            UnionIdStorage.getInstance(this.context).saveUnionId(asString);
                            // The result counts rows reported as updated: 1 on a successful save,
                            // and 0 on empty input or a storage exception.
                            return 1;
                        } catch (Exception e) {
                            Log.e(this.logTag, "update is error" + e.getMessage(), e);
                            return 0;
                        }
                    }
                    return 0;
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }
    }
}
