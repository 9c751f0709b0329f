package com.meituan.passport.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.meituan.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewSelectCountryCodeActivityTest {
    @Test
    public void tappedCountryIsStoredForTheAskingInputAndReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSelectCountryCodeActivity.class)
                .putExtra("mark", "com.example.Input");
        Activity activity = Robolectric.buildActivity(NewSelectCountryCodeActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.passport_country_list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("+852", shadowOf(activity).getResultIntent().getStringExtra("code"));
        assertEquals("+852", activity.getSharedPreferences("passport", Context.MODE_PRIVATE).getString("com.example.Input_code", null));
        assertEquals("中国香港", activity.getSharedPreferences("passport", Context.MODE_PRIVATE).getString("com.example.Input_country", null));
    }
}
