/*
 * Exposes a named PreferenceStore to other processes as a ContentProvider. Callers put the store
 * name, the key and an optional default in URI query parameters, and the URI path (string, int or
 * long) picks the typed getter or setter. onCreate must run first, because it builds the
 * UriMatcher and captures the Context that query, insert and delete use. Reads return a one-column
 * cursor named value, and writes take the new value from ContentValues under the key value.
 */
package com.dianping.base.push.pushservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreferencesContentProvider extends ContentProvider {

    public static ChangeQuickRedirect patchRedirect;

    public static final String TYPE_STRING = "string";
    public static final String TYPE_INT = "int";
    public static final String TYPE_LONG = "long";
    private static final int MATCH_STRING = 0x1;
    private static final int MATCH_INT = 0x2;
    private static final int MATCH_LONG = 0x3;
    private static final String[] PROJECTION_VALUE = {"value"};
    private UriMatcher uriMatcher;
    private Context context;

    @Override
    public boolean onCreate() {
        // Robust hotfix hook: an installed patch takes over the method body.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8827ff6c45ea7f6fd7a183524548ed5c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8827ff6c45ea7f6fd7a183524548ed5c");
        }
        this.context = getContext();
        String authority = context.getPackageName() + ".dppush";
        // With NO_MATCH as the root code, any path other than the three registered ones makes
        // match return -1 and falls through to the default branches.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, TYPE_STRING, MATCH_STRING);
        uriMatcher.addURI(authority, TYPE_INT, MATCH_INT);
        uriMatcher.addURI(authority, TYPE_LONG, MATCH_LONG);
        return true;
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        if (PatchProxy.isSupport(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, patchRedirect, false, "7a85004771f21bfad3c1a27887432d45", 4611686018427387904L)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, patchRedirect, false, "7a85004771f21bfad3c1a27887432d45");
        }
        String name = uri.getQueryParameter("name");
        String key = uri.getQueryParameter("key");
        String defValue = uri.getQueryParameter("defValue");

        // The capacity is a hint for one row; an unmatched URI returns this cursor with zero rows
        // rather than null.
        MatrixCursor cursor = new MatrixCursor(PROJECTION_VALUE, 1);

        switch (uriMatcher.match(uri)) {
            case MATCH_STRING: {
                String value = PreferenceStore.getInstance(context, name).getString(key, defValue);
                cursor.newRow().add(value);
                break;
            }
            case MATCH_INT: {
                // defValue is parsed before the lookup, so an int query without a numeric defValue
                // throws NumberFormatException even when the key exists; Integer.parseInt(null)
                // throws too.
                int value = PreferenceStore.getInstance(context, name).getInt(key, Integer.parseInt(defValue));
                cursor.newRow().add(value);
                break;
            }
            case MATCH_LONG: {
                // Same rule as the int case: defValue must parse as a long, for example "0", or
                // the query throws before reading.
                long value = PreferenceStore.getInstance(context, name).getLong(key, Long.parseLong(defValue));
                cursor.newRow().add(value);
                break;
            }
            default:
                break;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (PatchProxy.isSupport(new Object[]{uri, values}, this, patchRedirect, false, "9ae6d2ace35e85bdbbb630091a7b21b6", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{uri, values}, this, patchRedirect, false, "9ae6d2ace35e85bdbbb630091a7b21b6");
        }
        String name = uri.getQueryParameter("name");
        String key = uri.getQueryParameter("key");

        // An unmatched path has no branch here, so nothing is written and the call still returns
        // null.
        switch (uriMatcher.match(uri)) {
            case MATCH_STRING:
                PreferenceStore.getInstance(context, name).putString(key, values.getAsString("value"));
                break;
            case MATCH_INT:
                // The value entry must be present and convertible to an Integer, because the
                // result is unboxed for putInt; the long case below has the same requirement.
                PreferenceStore.getInstance(context, name).putInt(key, values.getAsInteger("value"));
                break;
            case MATCH_LONG:
                PreferenceStore.getInstance(context, name).putLong(key, values.getAsLong("value"));
                break;
        }
        // No item URI is returned, so the caller gets no confirmation of the write.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{uri, selection, selectionArgs}, this, patchRedirect, false, "dd957a06c7f9f218cd96262d8889fd46", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{uri, selection, selectionArgs}, this, patchRedirect, false, "dd957a06c7f9f218cd96262d8889fd46");
        }
        String name = uri.getQueryParameter("name");
        String key = uri.getQueryParameter("key");
        // Removal ignores the URI path, so a string, int or long URI all delete the same key.
        PreferenceStore.getInstance(context, name).remove(key);
        // The count is fixed at 1 whether or not the key existed.
        return 1;
    }

    @Override
    public int update(
            Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are not supported and change nothing; writes go through insert.
        return 0;
    }
}
