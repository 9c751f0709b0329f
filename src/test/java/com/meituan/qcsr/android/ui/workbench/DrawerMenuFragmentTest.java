package com.meituan.qcsr.android.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.rider.AccountStatus;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.order.HistoryOrderActivity;
import com.meituan.qcsr.android.ui.wallet.WalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer opens the driver's pages only for a usable account; an account in audit gets a
 * notice instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerMenuFragmentTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void entriesAreGatedByAccountStatus() {
        UserSession.getInstance().setToken("app-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        UserSession.getInstance().setAccountStatus(AccountStatus.AUDITING);
        activity.findViewById(R.id.tv_item_account_balance).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.account_status_auditing_toast), ShadowToast.getTextOfLatestToast());

        UserSession.getInstance().setAccountStatus(AccountStatus.NORMAL);
        activity.findViewById(R.id.tv_item_account_balance).performClick();
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        activity.findViewById(R.id.tv_item_history_order).performClick();
        assertEquals(HistoryOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannedAccountIsToldInsteadOfRecruiting() {
        UserSession.getInstance().setToken("app-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        UserSession.getInstance().setAccountStatus(AccountStatus.FORBIDDEN);
        activity.findViewById(R.id.tv_item_recruit_driver).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.account_status_forbidden_toast), ShadowToast.getTextOfLatestToast());
    }
}
