package host;

import android.app.Activity;

import com.meituan.qcs.r.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start command's path: the manifest's launcher comes up on a fresh install. */
@RunWith(StartCommand.Runner.class)
public class StartCommandTest {

    @Test
    public void launcherComesUpWithTheAgreement() throws Exception {
        Activity activity = StartCommand.launch("", "", 3000);

        assertEquals(SplashActivity.class, activity.getClass());
        assertTrue(StartCommand.describe(activity).contains("Dialog: "));
    }
}
