package com.sankuai.xm.base.util.permission;

import java.util.ArrayList;

/**
 * Runs when permissions were asked for and some are missing; deniedPermissions lists them.
 */
public abstract class PermissionCallback implements Runnable {
    public ArrayList<String> deniedPermissions;
}
