package com.meituan.qcs.r.android.ui.splash;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start's agreement dialog links each agreement the app provides; a link opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementLinksTest {

    @Test
    public void agreementDialogLinksTheProvidedAgreements() {
        PrivacyUtils.setAgreed(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), URLSpan.class);
        // User agreement, privacy policy and platform rules; there is no supplementary agreement.
        assertEquals(3, links.length);
        assertTrue(links[1].getURL(), links[1].getURL().endsWith("cube_i=51719"));

        links[1].onClick(message);
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(links[1].getURL(), opened.getDataString());
    }
}
