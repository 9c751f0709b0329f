/*
 * Stores every preference as text through FileSharedPreference, under the given key, using the
 * context saved by the constructor. Typed setters turn values into text with String.valueOf
 * through put, and typed getters read the text back through getString and parse it. When the
 * stored text is null, empty or unparsable, the getters return the caller's default instead. Each
 * method first asks PatchProxy.isSupport whether a patch handles it, and if so passes its
 * arguments to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.banma.shadow.dao;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringFileSharedPreference implements ISharePreferences
{
    /**
     * Patch hook read by every method here; while PatchProxy.isSupport reports no patch for a
     * method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to every FileSharedPreference call; it is only set when the constructor runs its own
     * body, so a patched constructor leaves it null.
     */
    private Context context;

    public StringFileSharedPreference(Context context) {
        Object[] array = { context };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "707e9e526551c01e55b086f61261e383", 4611686018427387904L)) {
            this.context = context;
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "707e9e526551c01e55b086f61261e383");
    }

    /**
     * Writes any value as its String.valueOf text, e.g. int 42 becomes "42", true becomes "true"
     * and a null object becomes "null"; the typed put methods below all route through here.
     */
    public void put(final String s, final Object o) {
        final Object[] array = { s, o };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "edf83b3e85f5e48df1e2b2686816bf92", 4611686018427387904L)) {
            FileSharedPreference.put(this.context, s, String.valueOf(o));
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "edf83b3e85f5e48df1e2b2686816bf92");
    }

    @Override
    public void putString(final String s, final String s2) {
        final Object[] array = { s, s2 };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "8dfa219893e34baaeb100bf332bb5519", 4611686018427387904L)) {
            FileSharedPreference.put(this.context, s, s2);
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "8dfa219893e34baaeb100bf332bb5519");
    }

    @Override
    public String getString(final String s, final String s2) {
        final Object[] array = { s, s2 };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "8f3515780ab2201385ee4f8ac8f4fc2a", 4611686018427387904L)) {
            // A null or empty stored value gives back s2, so a value written as "" reads back as
            // the caller's default.
            final String value = FileSharedPreference.get(this.context, s);
            if (TextUtils.isEmpty((CharSequence)value)) {
                return s2;
            }
            return value;
        }
        else {
            return (String)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "8f3515780ab2201385ee4f8ac8f4fc2a");
        }
    }

    @Override
    public void putInt(final String s, final int i) {
        final Object[] array = { s, i };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "d0f965da36275dfd57ccb1c37917abac", 4611686018427387904L)) {
            // i is boxed to Integer and stored as text, e.g. 42 is stored as "42".
            this.put(s, i);
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "d0f965da36275dfd57ccb1c37917abac");
    }

    @Override
    public int getInt(final String s, final int n) {
        final Object[] array = { s, n };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "e0cfcbe4e302b3228e248cd9418f1c14", 4611686018427387904L)) {
            int intValue;
            try {
                // The "" default makes a missing key fail in Integer.valueOf with
                // NumberFormatException, so n is returned; text like "abc" or "3000000000" (beyond
                // int range) falls back to n the same way.
                intValue = Integer.valueOf(this.getString(s, ""));
            }
            catch (NumberFormatException ex) {
                intValue = n;
            }
            return intValue;
        }
        return (int)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "e0cfcbe4e302b3228e248cd9418f1c14");
    }

    @Override
    public void putLong(final String s, final long l) {
        final Object[] array = { s, l };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "dd8fe2fc7ff5067d195093aa88e0b6a0", 4611686018427387904L)) {
            this.put(s, l);
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "dd8fe2fc7ff5067d195093aa88e0b6a0");
    }

    @Override
    public long getLong(final String s, final long n) {
        final Object[] array = { s, n };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "df0b79a2a126092a8f5ce67ba924befe", 4611686018427387904L)) {
            long longValue;
            try {
                // Same fallback as getInt; text written by putInt, such as "42", also parses here
                // as 42L.
                longValue = Long.valueOf(this.getString(s, ""));
            }
            catch (NumberFormatException ex) {
                longValue = n;
            }
            return longValue;
        }
        return (long)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "df0b79a2a126092a8f5ce67ba924befe");
    }

    @Override
    public void putFloat(final String s, final float n) {
        final Object[] array = { s, n };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "194d8365b7269ede8c0b1bdd90fe7206", 4611686018427387904L)) {
            this.put(s, n);
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "194d8365b7269ede8c0b1bdd90fe7206");
    }

    @Override
    public float getFloat(final String s, final float n) {
        final Object[] array = { s, n };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "f42b6a262639bb07a444a675e7de1271", 4611686018427387904L)) {
            float floatValue;
            try {
                // Float.valueOf parses text such as "1.5" to 1.5f; empty or non-numeric text
                // throws NumberFormatException, which yields n.
                floatValue = Float.valueOf(this.getString(s, ""));
            }
            catch (NumberFormatException ex) {
                floatValue = n;
            }
            return floatValue;
        }
        return (float)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "f42b6a262639bb07a444a675e7de1271");
    }

    @Override
    public void putBoolean(final String s, final boolean b) {
        // The boolean is packed as a Byte 1 or 0 only for the patch argument array; the unpatched
        // body below uses b directly.
        final Object[] array = { s, new Byte(b ? (byte) 1 : (byte) 0) };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "a779375d30689060fe8ebc1ba0334b26", 4611686018427387904L)) {
            // Stored as the text "true" or "false".
            this.put(s, b);
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "a779375d30689060fe8ebc1ba0334b26");
    }

    @Override
    public boolean getBoolean(final String s, final boolean b) {
        final Object[] array = { s, new Byte(b ? (byte) 1 : (byte) 0) };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "d157b9b79c7fcf7090d2d957f2303551", 4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "d157b9b79c7fcf7090d2d957f2303551");
        }
        try {
            final String string = this.getString(s, "");
            // Only null or empty text returns b here.
            if (TextUtils.isEmpty((CharSequence)string)) {
                return b;
            }
            // Boolean.valueOf returns true only for "true" in any letter case; any other non-empty
            // text, e.g. "1" or "yes", gives false rather than the default.
            return Boolean.valueOf(string);
        }
        catch (NumberFormatException ex) {
            return b;
        }
    }

    @Override
    public void remove(final String s) {
        final Object[] array = { s };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "685a632ece5357a49c732b52229c4814", 4611686018427387904L)) {
            // Removal is passed straight to the file store; nothing is cached in this class, so
            // later reads see the deletion.
            FileSharedPreference.delete(this.context, s);
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "685a632ece5357a49c732b52229c4814");
    }

    @Override
    public boolean contains(final String s) {
        final Object[] array = { s };
        final ChangeQuickRedirect changeQuickRedirect = StringFileSharedPreference.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "ad4766def906bd6fbcd32eb8e0a21b14", 4611686018427387904L)) {
            // Answered by the file store directly rather than through getString, so the
            // empty-value default of getString plays no part here.
            return FileSharedPreference.exist(this.context, s);
        }
        return (boolean)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "ad4766def906bd6fbcd32eb8e0a21b14");
    }
}
