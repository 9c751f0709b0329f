package com.meituan.banma.bioassay.camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Static helpers that turn the display rotation into degrees and combine it with a camera's sensor
 * orientation. Angles are whole degrees; 360 is accepted as a second name for 0.
 */
public class Degrees {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;
    /**
     * ROTATION_360 means the same as ROTATION_0: isPortraitRotation, getOrientation and
     * getOppositeRotation all treat it like 0.
     */
    public static final int ROTATION_360 = 360;

    /**
     * Source retention only: the annotation is dropped at compile time and has no members, so it
     * serves only as a marker in the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DegreeUnits {
    }


    /**
     * Get the Window manager display rotation in degrees.
     *
     * @return the display rotation.
     */
    public static int getDisplayRotation(Context context) {
        Object[] args = {context};
        // If PatchProxy reports a replacement for this method, its result is returned and the body
        // below does not run. The same guard opens most methods in these files.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "b6a4be01edf5002254c26dea2ec35621", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "b6a4be01edf5002254c26dea2ec35621");
        }
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int windowRotation = windowService.getDefaultDisplay().getRotation();
        // Stays 0 if the display reports a value outside the four Surface constants, so the result
        // is always 0, 90, 180 or 270.
        int screenOrientationDegrees = 0;
        switch (windowRotation) {
            case Surface.ROTATION_0:
                screenOrientationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                screenOrientationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                screenOrientationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                screenOrientationDegrees = 270;
                break;
        }
        return screenOrientationDegrees;
    }

    /**
     * Compute the sensor orientation given the display rotation. <br>
     * For landscape display rotations of a mirrored camera the opposite angle is returned.
     *
     * @param cameraOrientation the camera characteristics orientation.
     * @param displayRotation the current display rotation in degrees.
     * @param mirrored true if the camera is front facing mirrored.
     * @return the computed rotation.
     */
    public static int computeRotation(int cameraOrientation, int displayRotation, boolean mirrored) {
        Object[] args = {new Integer(cameraOrientation), new Integer(displayRotation), new Byte(mirrored ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8af83e3fd0e67db756f77aafe1bb9a5b", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "8af83e3fd0e67db756f77aafe1bb9a5b");
        }

        boolean isRotationLandscape = isLandscapeRotation(displayRotation);
        // Example: a sensor at 270 with the display at 90 gives 180. A sensor at 90 with the
        // display at 0 gives 90 - 360 = -270, which normalizes to 90. For sensor and display
        // values in 0..360 the result lies in 0..359.
        int angle = normalizeAngle(cameraOrientation - (displayRotation == 0 ? 360 : displayRotation));
        // Only a mirrored camera in landscape is turned by 180. A result that is not a multiple of
        // 90 becomes 0 here.
        if (isRotationLandscape && mirrored) {
            angle = getOppositeRotation(angle);
        }
        return angle;
    }


    /**
     * Computes the activity screen orientation based on the screen rotation.
     *
     * @return {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT},
     * {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE},
     * {@link ActivityInfo#SCREEN_ORIENTATION_REVERSE_PORTRAIT} or
     * {@link ActivityInfo#SCREEN_ORIENTATION_REVERSE_LANDSCAPE}.
     */
    public static int getOrientation(@NonNull Activity activity) {
        Object[] args = {activity};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8408bd9146f469a99896df8242e209bc", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "8408bd9146f469a99896df8242e209bc");
        }
        // getDisplayRotation as shown yields only 0, 90, 180 or 270. A value of 360 or any other
        // value still maps to portrait.
        int rotation = getDisplayRotation(activity);
        switch (rotation) {
            case Degrees.ROTATION_0:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Degrees.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Degrees.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Degrees.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Degrees.ROTATION_360:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            default:
                Log.e("Degrees", "Unknown screen orientation. Defaulting to " + "portrait.");
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Returns true if the display rotation is a portrait rotation or false otherwise.
     *
     * @param context the associated context
     * @return true if the display is in portrait
     */
    public static boolean isDisplayPortrait(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "10210ac190091d149818b3d985ef59e2", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "10210ac190091d149818b3d985ef59e2");
        }
        return isPortraitRotation(getDisplayRotation(context));
    }

    /**
     * Returns true if the display rotation is a landscape rotation or false otherwise.
     *
     * @param context the associated context
     * @return true if the display is in landscape
     */
    public static boolean isDisplayLandscape(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8c9719477783dd1889464b7d434bf70c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "8c9719477783dd1889464b7d434bf70c");
        }
        return isLandscapeRotation(getDisplayRotation(context));
    }

    /**
     * Returns the angle turned by 180 degrees; unknown angles give 0.
     */
    public static int getOppositeRotation(int angle) {
        Object[] args = {new Integer(angle)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "7c250051c247ff64c4e414102276dfca", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "7c250051c247ff64c4e414102276dfca");
        }
        // The result is never 360; 360 in gives 180, the same as 0.
        switch (angle) {
            case ROTATION_0:
                return 180;
            case ROTATION_90:
                return 270;
            case ROTATION_270:
                return 90;
            case ROTATION_180:
                return 0;
            case ROTATION_360:
                return 180;
        }
        return 0;
    }

    /**
     * Only exact values count. For example, 450 or -90 is neither landscape nor portrait, because
     * nothing here normalizes the input.
     */
    private static boolean isLandscapeRotation(int rotation) {
        return rotation == ROTATION_270 || rotation == ROTATION_90;
    }

    public static boolean isPortraitRotation(int rotation) {
        Object[] args = {new Integer(rotation)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "418a4e687a802a6dc9caa36d6c7fab75", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "418a4e687a802a6dc9caa36d6c7fab75");
        }
        return (rotation == ROTATION_0 || rotation == ROTATION_180 || rotation == ROTATION_360);
    }

    /**
     * Brings the angle back toward the range 0..360 in steps of 360; exactly 360 becomes 0.
     */
    private static int normalizeAngle(int angle) {
        Object[] args = {new Integer(angle)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "b8a7945dd79709218b6b06f542b32893", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "b8a7945dd79709218b6b06f542b32893");
        }

        // The loops stop at the bounds, not past them. Examples: -270 gives 90 and 725 gives 5,
        // but 720 gives 360, because the downward loop ends once the value is no longer above 360.
        if (angle == ROTATION_360) {
            angle = 0;
        } else if (angle > ROTATION_360) {
            do {
                angle = angle - ROTATION_360;
            } while (angle > ROTATION_360);
        } else if (angle < ROTATION_0) {
            do {
                angle = angle + ROTATION_360;
            } while (angle < ROTATION_0);
        }
        return angle;
    }

}
