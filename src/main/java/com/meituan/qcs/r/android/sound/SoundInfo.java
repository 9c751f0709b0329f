/*
 * Pairs an int source type with a payload of any type T, held in package-private fields. The
 * constructor first asks PatchProxy whether a redirect is registered. If one is, it forwards the
 * arguments, with the int boxed, and returns before assigning either field.
 */
package com.meituan.qcs.r.android.sound;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoundInfo<T> {
    public static ChangeQuickRedirect patchRedirect;
    public @interface SourceType{
    }
    @SourceType int sourceType;
    T data;

    public SoundInfo(@SourceType int sourceType, T data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sourceType), data}, this, patchRedirect, false, "347662c3ff2624376dc7ce26d0818920", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sourceType), data}, this, patchRedirect, false, "347662c3ff2624376dc7ce26d0818920", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        this.sourceType = sourceType;
        this.data = data;
    }

}
