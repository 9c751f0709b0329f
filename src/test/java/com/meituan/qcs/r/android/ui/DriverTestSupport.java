package com.meituan.qcs.r.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Set-up the driver screen tests share: a signed-in driver (at work with an accepted order) on the stand-in backend. */
public final class DriverTestSupport {

    private DriverTestSupport() {
    }

    /** The view of the dialog that shows exactly this text, or null. */
    public static View viewWithText(Dialog dialog, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.toString().equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** Lets the main looper run (200 ms a step) until done holds, for at most 100 steps. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    public static QcsLocation at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return new QcsLocation(l);
    }

    /**
     * Starts the backend, empties it (tests share it, and unknown tokens share one default driver)
     * and signs in the driver with this id and token; returns their backend record.
     */
    public static BackendStore.Driver signIn(long userId, String token) {
        DriverBackend.start();
        DriverBackend.get().reset();
        User user = new User();
        user.id = userId;
        user.token = token;
        UserCenter.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
        return DriverBackend.get().store().driverFor(token);
    }

    /**
     * Signs in a driver with this id and token (see {@link #signIn}), puts them to work and has them
     * accept an order from West Gate to the Airport; returns the order id.
     */
    public static String acceptedOrder(long userId, String token) {
        BackendStore.Driver driver = signIn(userId, token);
        BackendStore store = DriverBackend.get().store();
        driver.workStatus = BackendStore.WORK_ON;
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        store.accept(driver, orderId, null);
        return orderId;
    }

    /**
     * An order accepted as {@link #acceptedOrder} gives, which the backend takes to its destination
     * (the driver arrives, the passenger gets in, the trip ends); returns the order id.
     */
    public static String finishedOrder(long userId, String token) {
        String orderId = acceptedOrder(userId, token);
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor(token);
        store.arriveAtPassenger(driver, orderId, 39.900, 116.400);
        store.passengerAboard(driver, orderId, 39.900, 116.400);
        store.arriveAtDestination(driver, orderId, 39.950, 116.450);
        return orderId;
    }

    /**
     * Runs the app's full start (as agreeing on the splash does) and opens the home page the
     * splash leads to.
     */
    public static com.meituan.qcs.r.android.ui.home.mainpage.MainActivity openHome() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        com.meituan.qcs.r.module.splash.utils.PrivacyUtils.setAgreed(true);
        ((com.meituan.qcs.rider.android.MApplication) app).initMainProcessFull();
        Activity splash = org.robolectric.Robolectric.buildActivity(com.meituan.qcs.r.android.ui.splash.SplashActivity.class).setup().get();
        android.content.Intent next = null;
        for (int i = 0; i < 20 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        return org.robolectric.Robolectric.buildActivity(com.meituan.qcs.r.android.ui.home.mainpage.MainActivity.class, next).setup().get();
    }

    /**
     * From the launcher, as a new driver does: grants the splash's permissions, agrees to the
     * privacy terms, signs in on the login screen with the SMS code that the sign-in stand-in
     * sent to this phone, and opens the home page that the login leads to. The backend stand-in
     * is started (not emptied) first.
     */
    public static com.meituan.qcs.r.android.ui.home.mainpage.MainActivity logInFromLauncher(
            com.meituan.passport.PassportServerRule passport, String mobile) throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DriverBackend.start();
        PAGES.clear();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        com.meituan.qcs.r.module.splash.utils.PrivacyUtils.setAgreed(false);
        org.robolectric.Robolectric.buildActivity(com.meituan.qcs.r.android.ui.splash.SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return logIn(opened(com.meituan.qcs.r.android.ui.login.RLoginActivity.class), passport, mobile);
    }

    /** Signs in on this login screen with the SMS code sent to this phone and opens the home page that the login leads to. */
    public static com.meituan.qcs.r.android.ui.home.mainpage.MainActivity logIn(Activity login,
            com.meituan.passport.PassportServerRule passport, String mobile) throws InterruptedException {
        ((TextView) login.findViewById(com.meituan.passport.R.id.passport_mobile_phone)).setText(mobile);
        login.findViewById(com.meituan.passport.R.id.passport_index_get_code).performClick();
        await(() -> passport.server.lastCode(mobile) != null);
        ((TextView) login.findViewById(com.meituan.passport.R.id.passport_index_code)).setText(passport.server.lastCode(mobile));
        ((android.widget.CheckBox) login.findViewById(com.meituan.passport.R.id.passport_index_agreement)).setChecked(true);
        login.findViewById(com.meituan.passport.R.id.passport_index_login).performClick();
        return opened(com.meituan.qcs.r.android.ui.home.mainpage.MainActivity.class);
    }

    /**
     * Signs a new driver in from the launcher (see {@link #logInFromLauncher}) and puts them to work
     * with the home page's button; returns their backend record.
     */
    public static BackendStore.Driver atWork(com.meituan.passport.PassportServerRule passport, String mobile) throws InterruptedException {
        com.meituan.qcs.r.android.ui.home.mainpage.MainActivity home = logInFromLauncher(passport, mobile);
        BackendStore.Driver driver = DriverBackend.get().store().driverByPhone(mobile);
        await(() -> home.findViewById(R.id.btn_switch_work_status) != null && home.findViewById(R.id.btn_switch_work_status).isShown());
        home.findViewById(R.id.btn_switch_work_status).performClick();
        await(() -> driver.workStatus == BackendStore.WORK_ON);
        return driver;
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> PAGES = new ArrayList<>();

    /**
     * The page the app starts next, once it has started it, built and shown; fails when another page
     * starts. The pages opened so far that have finished are then destroyed, as the system does.
     */
    public static <T extends Activity> T opened(Class<T> page) throws InterruptedException {
        android.content.Intent[] next = new android.content.Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(page.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> shown = org.robolectric.Robolectric.buildActivity(page, next[0]).setup();
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<?>> it = PAGES.iterator(); it.hasNext(); ) {
            org.robolectric.android.controller.ActivityController<?> old = it.next();
            if (old.get().isFinishing()) {
                old.pause().stop().destroy();
                it.remove();
            }
        }
        PAGES.add(shown);
        return shown.get();
    }

    /**
     * Runs the on-road service as the host does with the starts the app asked for: made once
     * (pass null the first time), each start handed to it in turn; returns it.
     */
    public static org.robolectric.android.controller.ServiceController<com.meituan.qcs.r.android.service.OnRoadService> runOnRoadService(
            org.robolectric.android.controller.ServiceController<com.meituan.qcs.r.android.service.OnRoadService> service) {
        android.content.Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (com.meituan.qcs.r.android.service.OnRoadService.class.getName().equals(start.getComponent().getClassName())) {
                if (service == null) {
                    service = org.robolectric.Robolectric.buildService(com.meituan.qcs.r.android.service.OnRoadService.class, start).create();
                }
                service.withIntent(start).startCommand(0, 0);
            }
        }
        return service;
    }

    /**
     * Sends a new order from West Gate to the Airport; the driver at work accepts it on the page
     * that its push opens, and the trip page opens; returns the order id.
     */
    public static String acceptOrderByPush() throws InterruptedException {
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        Activity grab = opened(com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptableOrderActivity.class);
        await(() -> {
            touch(grab, grab.findViewById(R.id.rl_accept_order));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        opened(com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity.class);
        return orderId;
    }

    /** Has the driver (at work) take an order from West Gate to the Airport and end the trip with the bill sent. */
    public static String tripDone(BackendStore.Driver driver) {
        BackendStore store = DriverBackend.get().store();
        String orderId = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        store.accept(driver, orderId, null);
        store.arriveAtPassenger(driver, orderId, 0, 0);
        store.passengerAboard(driver, orderId, 0, 0);
        store.arriveAtDestination(driver, orderId, 0, 0);
        store.confirmFees(driver, orderId, 0, 0, 0, 0);
        return orderId;
    }

    /** Posts a form to one of the backend's admin paths (admin/order/pay, …), as the other side of the trip does. */
    public static void admin(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(DriverBackend.get().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) {
            throw new java.io.IOException(path + " answered " + c.getResponseCode());
        }
        c.getInputStream().close();
    }

    /** The device's location service gets a GPS fix here, as the driver's phone does. */
    public static void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * The phone gets a fix here (see {@link #locate}) and the home, shown again, asks for the
     * driver's status with it; returns once that status came.
     */
    public static void relocate(Activity home, double lat, double lng) throws InterruptedException {
        locate(lat, lng);
        Object before = com.meituan.qcs.r.android.session.DriverSession.getInstance().riderStatus;
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        await(() -> com.meituan.qcs.r.android.session.DriverSession.getInstance().riderStatus != before);
    }

    /** Puts a plain picture (a PNG square) under this name in the backend's mss/ store; returns its address. */
    public static String picture(String name) {
        DriverBackend.get().store().objects.put(name, DriverBackend.placeholderPng());
        return DriverBackend.get().baseUrl() + "mss/" + name;
    }

    /** A finger's tap (down, then up) through the page's window at the centre of this view as it shows on screen. */
    public static void touch(Activity page, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t + 50, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            page.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The display's frames, 16 ms apart, drawn from the page's window until done holds (at most 100): they move a drawer or pager on. */
    public static void frames(Activity page, BooleanSupplier done) {
        View screen = page.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            screen.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A finger's touch on the page's menu button, and the frames that slide its drawer open. */
    public static void openDrawer(Activity page) {
        touch(page, page.findViewById(R.id.btn_drawer));
        frames(page, () -> ((android.support.v4.widget.DrawerLayout) page.findViewById(R.id.drawer_layout))
                .isDrawerOpen(android.support.v4.view.GravityCompat.START));
    }

    /** Where the view shows in its window. */
    public static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The views of the page's window that show exactly this text and lie (wholly or in part) on the screen. */
    public static List<View> shownWithText(Activity page, CharSequence text) {
        View screen = page.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        android.graphics.Rect window = new android.graphics.Rect(0, 0, screen.getWidth(), screen.getHeight());
        found.removeIf(view -> !view.isShown() || !android.graphics.Rect.intersects(window, onScreen(view))
                || !text.toString().equals(((TextView) view).getText().toString()));
        return found;
    }

    /** Each tag's word shows whole: the tag lies within the tags' height, and its padding and text fit its own. */
    public static void assertTagsWhole(android.view.ViewGroup tags) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = (TextView) tags.getChildAt(i);
            org.junit.Assert.assertTrue(tag.getText() + " whole", tag.getBottom() <= tags.getHeight()
                    && tag.getPaddingTop() + tag.getLayout().getHeight() + tag.getPaddingBottom() <= tag.getHeight());
        }
    }

    /** The contrast of this text's colour with the pixel just inside its top-left corner (its padding) when the page's window is drawn. */
    public static double contrastOnScreen(Activity page, TextView text) {
        android.graphics.Bitmap shot = screenshot(page);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        return android.support.v4.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(), shot.getPixel(at[0] + 1, at[1] + 1));
    }

    /** The page's window as drawn now (with @GraphicsMode(NATIVE), its pixels as a phone shows them). */
    public static android.graphics.Bitmap screenshot(Activity page) {
        View screen = page.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    /**
     * The page, once loaded, shows one title bar (its layout's toolbar or the window's action bar)
     * with this title, and a finger's touch on its back arrow closes the page.
     */
    public static void backArrowCloses(Activity page, CharSequence title) throws InterruptedException {
        ArrayList<android.support.v7.widget.Toolbar> bars = new ArrayList<>();
        await(() -> {
            bars.clear();
            for (int id : new int[] {R.id.toolbar, android.support.v7.appcompat.R.id.action_bar}) {
                View bar = page.findViewById(id);
                if (bar != null && bar.isShown()) {
                    bars.add((android.support.v7.widget.Toolbar) bar);
                }
            }
            return !bars.isEmpty();
        });
        org.junit.Assert.assertEquals(1, bars.size());
        org.junit.Assert.assertEquals(title.toString(), String.valueOf(bars.get(0).getTitle()));
        ArrayList<View> arrow = new ArrayList<>();
        bars.get(0).findViewsWithText(arrow, bars.get(0).getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        touch(page, arrow.get(0));
        org.junit.Assert.assertTrue(page.isFinishing());
    }

    /** The screens' and panels' visible spans so far: views reported with a stop time. */
    public static int reportedSpans() {
        int count = 0;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("view")) {
            count += item.msg.contains("stop_time") ? 1 : 0;
        }
        return count;
    }

    /** Drags the page's slide bar with a finger (touch events to the bar) from its left end to its right end. */
    public static void slide(Activity page) {
        shadowOf(Looper.getMainLooper()).idle();
        View bar = page.findViewById(R.id.unlock_bar);
        drag(bar, 2, bar.getHeight() / 2f, bar.getWidth() - 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's drag (touch events to the target; a page's window takes them as its decor view)
     * from (x, y) by (dx, dy), in ten moves 20 ms apart, then lifted.
     */
    public static void drag(View target, float x, float y, float dx, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, action, x + dx * Math.min(i, 10) / 10f, y + dy * Math.min(i, 10) / 10f, 0);
            target.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
