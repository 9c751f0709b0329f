/*
 * Stand-in for the Robust hot-fix framework's ChangeQuickRedirect: the redirect that a loaded
 * patch sets on a class's changeQuickRedirect field. No patch is ever loaded in this build.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {

    /** Whether the patch replaces the method with the given id. */
    boolean isSupport(String methodId, Object[] args);

    /** Runs the patch's body of the method with the given id. */
    Object accessDispatch(String methodId, Object[] args);
}
