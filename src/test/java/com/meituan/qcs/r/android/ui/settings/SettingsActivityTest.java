package com.meituan.qcs.r.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.android.ui.login.RLoginActivity;
import com.meituan.qcs.r.android.ui.settings.about.AboutActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.AddressUtils;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen as the drawer opens it: navigation app, day/night mode, about and logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        Activity drawerHost = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsActivity.launch(drawerHost, false, null);
        Intent start = shadowOf(drawerHost).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, start).setup().get();
    }

    @Test
    public void choosingNavigationAndDayNightModeIsSavedAndShown() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.tv_navigation).performClick();
        android.app.AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        assertEquals(NavigationAppType.Inner.getValue(), AddressUtils.getInstance().getValue());
        assertEquals(NavigationAppType.Inner.getValue(), ((TextView) activity.findViewById(R.id.tv_default_navigation)).getText().toString());

        activity.findViewById(R.id.tv_day_night_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dn_night).performClick();
        assertEquals("NIGHT", FeatureToggle.getInstance().getString("nav_day_night", "AUTO"));
        assertEquals(activity.getString(R.string.setting_day_night_mode_night),
                ((TextView) activity.findViewById(R.id.tv_day_night_mode_des)).getText().toString());
    }

    @Test
    public void confirmedLogoutEndsTheLoginAndOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.id = 1;
        user.mobile = "13900003333";
        user.token = "t";
        UserCenter.getInstance(app).setUser(user);
        try (FakeBackend backend = new FakeBackend().reply("/v2/auth/logout", "{\"code\":0,\"data\":{}}")) {
            SettingsActivity activity = open();
            activity.findViewById(R.id.tv_logout).performClick();
            android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] next = new Intent[1];
            FakeBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

            assertEquals(RLoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertFalse(UserCenter.getInstance(app).isLogin());
        }
    }

    @Test
    public void aboutListsTheAgreementsAndChecksForUpdates() throws Exception {
        try (FakeBackend backend = new FakeBackend().reply("/v1/app/checkUpdate",
                "{\"code\":0,\"data\":{\"versioninfo\":{\"isUpdated\":true,\"versionname\":\"9.9.9\"}}}")) {
            SettingsActivity settings = open();
            settings.findViewById(R.id.tv_about).performClick();
            Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());

            Activity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
            RecyclerView list = about.findViewById(R.id.recycler_view_about);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals(4, list.getAdapter().getItemCount());

            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("extra_url").endsWith("/serviceProtocol"));

            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            TextView status = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_need_update);
            FakeBackend.waitFor(() -> about.getString(R.string.settings_need_update).equals(status.getText().toString()));
            assertEquals(about.getString(R.string.settings_need_update), status.getText().toString());
        }
    }
}
