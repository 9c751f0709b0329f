package com.meituan.qcs.r.android.ui.workbench;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Workbench retry page: it shows the title, and its retry button asks the host to retry. */
@RunWith(RobolectricTestRunner.class)
public class RetryFragmentTest {

    public static class Host extends FragmentActivity implements RetryFragment.OnRetryListener {
        final List<Integer> retries = new ArrayList<>();

        @Override
        public void onRetry(int requestId) {
            retries.add(requestId);
        }
    }

    @Test
    public void retryButtonReachesHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RetryFragment fragment = RetryFragment.newInstance(0, "Driver");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("Driver", ((TextView) host.findViewById(R.id.tv_title_toolbar)).getText().toString());
        host.findViewById(R.id.btn_load_retry).performClick();
        assertEquals(1, host.retries.size());
        assertEquals(0, (int) host.retries.get(0));
    }
}
