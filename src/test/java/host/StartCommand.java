package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.backend.DriverBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the host's part and no more. Under Robolectric it creates the Application
 * that the manifest names (or -Dstart.app), starts the launcher activity (or -Dstart.activity,
 * with -Dstart.extras=key=value,key2=value2), prints the permissions that it asked for and grants
 * those that -Dstart.grant names (as a user tapping Allow), lets the main looper run for
 * -Dstart.wait ms, prints the texts on the screen and the activity that it started next, and
 * writes a PNG of the screen under target/. The driver backend stand-in runs on 127.0.0.1 meanwhile.
 */
@RunWith(StartCommand.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    /**
     * Takes the Application class from -Dstart.app when one is given, and starts the driver
     * backend stand-in on this machine first, so that the Application reads its address.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
            System.out.println("Backend: " + DriverBackend.start());
        }

        @SuppressWarnings("unchecked")
        private static Config globalConfig() {
            Config.Builder config = Config.Builder.defaults();
            String app = System.getProperty("start.app", "");
            if (!app.isEmpty()) {
                try {
                    config.setApplication((Class<? extends Application>) Class.forName(app));
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("no Application class " + app, e);
                }
            }
            return config.build();
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("start.activity", ""),
                System.getProperty("start.extras", ""),
                Long.parseLong(System.getProperty("start.wait", "3000")));
        System.out.println(describe(activity));
    }

    /** Starts the named activity (the launcher when empty) and runs the main looper for waitMs. */
    public static Activity launch(String activityName, String extras, long waitMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (activityName.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            activityName = found.get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app, activityName));
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activityName);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        answerPermissions(activity, System.getProperty("start.grant", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        return activity;
    }

    /**
     * Prints the permissions the activity asked for and answers the request as a user would: Allow
     * for each one that grant names ("all", or names such as READ_CONTACTS, comma-separated), Deny
     * for the others. Without grant the request stays open, as an unanswered system dialog.
     */
    static void answerPermissions(Activity activity, String grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        System.out.println("Permissions asked: " + String.join(", ", asked.requestedPermissions));
        if (grant.isEmpty()) {
            return;
        }
        List<String> names = Arrays.asList(grant.split(","));
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = asked.requestedPermissions[i];
            boolean allow = names.contains("all") || names.contains(permission)
                    || names.contains(permission.substring(permission.lastIndexOf('.') + 1));
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            System.out.println((allow ? "Allowed: " : "Denied: ") + permission);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The screen's texts, the dialog's texts, the next started activity; writes the PNG. */
    public static String describe(Activity activity) throws Exception {
        StringBuilder out = new StringBuilder();
        out.append("Application: ").append(RuntimeEnvironment.getApplication().getClass().getName()).append('\n');
        out.append("Activity: ").append(activity.getClass().getName())
                .append(activity.isFinishing() ? " (finishing)" : "").append('\n');
        View root = activity.getWindow().getDecorView();
        out.append("Texts: ").append(texts(root)).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
            out.append(writePng(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog"));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        out.append("Next activity: ").append(next == null || next.getComponent() == null ? "none"
                : next.getComponent().getClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()))
                .append('\n');
        out.append(writePng(root, activity.getClass().getSimpleName()));
        return out.toString();
    }

    /** Draws a window's view into target/start-NAME.png; says where, or nothing when it has no size. */
    private static String writePng(View root, String name) throws Exception {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return "";
        }
        File png = new File("target", "start-" + name + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // a screen draws frame after frame: what starts on the first frame (a picture fading in) shows on a later one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return "Screen: " + png.getAbsolutePath() + "\n";
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                found.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
