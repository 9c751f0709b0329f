package com.meituan.passport.addifun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.information.ModifyUserNameActivity;
import com.meituan.passport.addifun.security.ModifyPasswordActivity;
import com.meituan.passport.mtui.password.SettingPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSettingsScreensTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void nicknameIsSavedOnlyWhenLongEnough() throws Exception {
        passport.logIn(RuntimeEnvironment.getApplication(), "13800000001");
        Activity activity = Robolectric.buildActivity(ModifyUserNameActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.user_name);
        Button submit = activity.findViewById(R.id.submit);

        name.setText("abc");
        assertFalse(submit.isEnabled());
        name.setText("司机小王");
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("司机小王", UserCenter.getInstance(activity).getUser().username);
    }

    @Test
    public void passwordIsSetThenChangedAndAMismatchIsRefused() throws Exception {
        passport.logIn(RuntimeEnvironment.getApplication(), "13800000002");
        Activity set = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.old_password)).setText("abcd1234");
        ((EditText) set.findViewById(R.id.new_password)).setText("abcd12345");
        set.findViewById(R.id.submit).performClick();
        assertEquals(set.getString(R.string.passport_modify_password_different_password), ShadowToast.getTextOfLatestToast());

        ((EditText) set.findViewById(R.id.new_password)).setText("abcd1234");
        set.findViewById(R.id.submit).performClick();
        await(() -> UserCenter.getInstance(set).getUser().hasPassword == 1);
        assertEquals("abcd1234", passport.server.passwordOf("13800000002"));
        assertEquals(1, UserCenter.getInstance(set).getUser().hasPassword);

        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.old_password)).setText("wrongpass1");
        ((EditText) modify.findViewById(R.id.new_password)).setText("newpass99");
        modify.findViewById(R.id.submit).performClick();
        await(() -> "当前密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) modify.findViewById(R.id.old_password)).setText("abcd1234");
        modify.findViewById(R.id.submit).performClick();
        await(modify::isFinishing);
        assertEquals("newpass99", passport.server.passwordOf("13800000002"));
        assertEquals(modify.getString(R.string.passport_user_info_modify_update_success), ShadowToast.getTextOfLatestToast());
    }
}
