/*
 * Stand-in for the Robust hot-fix framework's PatchProxy: the guard that opens patched methods.
 * It dispatches to the class's ChangeQuickRedirect when one is set, and reports no patch when
 * the redirect is null (always, unless a patch sets one).
 */
package com.meituan.robust;

public class PatchProxy {

    public static boolean isSupport(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, long bits) {
        return redirect != null && redirect.isSupport(methodId, withThis(args, thiz, isStatic));
    }

    public static boolean isSupport(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, long bits, Class[] paramTypes, Class returnType) {
        return isSupport(args, thiz, redirect, isStatic, methodId, bits);
    }

    public static Object accessDispatch(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId) {
        return redirect == null ? null : redirect.accessDispatch(methodId, withThis(args, thiz, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, Class[] paramTypes, Class returnType) {
        return accessDispatch(args, thiz, redirect, isStatic, methodId);
    }

    public static void accessDispatchVoid(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId) {
        accessDispatch(args, thiz, redirect, isStatic, methodId);
    }

    public static void accessDispatchVoid(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, Class[] paramTypes, Class returnType) {
        accessDispatch(args, thiz, redirect, isStatic, methodId);
    }

    /** The guard form that names a method by its number rather than its id text. */
    public static boolean isSupport(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber) {
        return isSupport(args, thiz, redirect, isStatic, String.valueOf(methodNumber), 0L);
    }

    public static Object accessDispatch(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber) {
        return accessDispatch(args, thiz, redirect, isStatic, String.valueOf(methodNumber));
    }

    public static void accessDispatchVoid(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber) {
        accessDispatch(args, thiz, redirect, isStatic, String.valueOf(methodNumber));
    }

    /** The patch receives the arguments with the receiver appended, for an instance method. */
    private static Object[] withThis(Object[] args, Object thiz, boolean isStatic) {
        Object[] source = args == null ? new Object[0] : args;
        if (isStatic) {
            return source;
        }
        Object[] all = new Object[source.length + 1];
        System.arraycopy(source, 0, all, 0, source.length);
        all[source.length] = thiz;
        return all;
    }
}
