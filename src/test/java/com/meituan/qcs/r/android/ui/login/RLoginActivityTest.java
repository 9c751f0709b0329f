package com.meituan.qcs.r.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.R;
import com.meituan.passport.country.NewSelectCountryCodeActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.function.Supplier;

/**
 * The app's login screen on the start path: the passport mobile login runs against the sign-in
 * stand-in, and the login event takes the driver to the home screen (or back to the web page
 * that asked for the login); a calling code picked from the country list shows on return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RLoginActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private Intent logInThrough(Intent start, String mobile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(RLoginActivity.class, start).setup().get();
        CheckBox agreement = activity.findViewById(R.id.passport_index_agreement);
        TextView tips = activity.findViewById(R.id.passport_index_tips);
        assertEquals(View.VISIBLE, agreement.getVisibility());

        ((EditText) activity.findViewById(R.id.passport_mobile_phone)).setText(mobile);
        activity.findViewById(R.id.passport_index_get_code).performClick();
        await(() -> passport.server.lastCode(mobile) != null && tips.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.passport_index_code)).setText(passport.server.lastCode(mobile));

        activity.findViewById(R.id.passport_index_login).performClick();
        assertEquals(activity.getString(R.string.passport_agreement_unchecked), tips.getText().toString());

        agreement.setChecked(true);
        activity.findViewById(R.id.passport_index_login).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loggingInOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RLoginActivity.launch(app);
        Intent start = shadowOf(app).getNextStartedActivity();
        Intent next = logInThrough(start, "13900001111");
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(com.meituan.passport.UserCenter.getInstance(app).getUser().id),
                com.meituan.qcs.r.user.UserCenter2.getInstance().getUserInfo().getMtId());
    }

    @Test
    public void aLoginAskedForByAWebPageGoesBackToThatPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RLoginActivity.launchFromWeb(app, "https://h5.example.com/reward");
        Intent start = shadowOf(app).getNextStartedActivity();
        Intent next = logInThrough(start, "13900002222");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example.com/reward", next.getStringExtra("extra_url"));
    }

    @Test
    public void aCountryPickedFromTheListShowsOnTheLoginPage() {
        Application app = RuntimeEnvironment.getApplication();
        RLoginActivity.launch(app);
        ActivityController<RLoginActivity> login = Robolectric.buildActivity(RLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        TextView code = login.get().findViewById(R.id.passport_country_code);
        assertEquals("+86", code.getText().toString());
        code.performClick();
        Activity countries = Robolectric.buildActivity(NewSelectCountryCodeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = countries.findViewById(R.id.passport_country_list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);

        login.pause().resume();
        assertEquals("+852", code.getText().toString());
    }
}
