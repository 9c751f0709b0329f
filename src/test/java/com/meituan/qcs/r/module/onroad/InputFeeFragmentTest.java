package com.meituan.qcs.r.module.onroad;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.qcs.r.module.onroad.bill.InputFeeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A fee field: what it accepts, and what it reports to its listener under its container id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFeeFragmentTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            box.setId(4242);
            setContentView(box);
        }
    }

    @Test
    public void editsAreFilteredAndReportedWithContainerId() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        InputFeeFragment fragment = new InputFeeFragment();
        host.getSupportFragmentManager().beginTransaction().add(4242, fragment).commitNow();

        final List<String> seen = new ArrayList<>();
        Method set = InputFeeFragment.class.getDeclaredMethod("setFeeChangeListener", InputFeeFragment.FeeChangeListener.class);
        set.setAccessible(true);
        set.invoke(fragment, (InputFeeFragment.FeeChangeListener) (id, fee) -> seen.add(id + ":" + fee));

        EditText input = (EditText) fragment.getView().findViewById(R.id.et_fee);
        input.setText("12.5");
        assertEquals("4242:12.5", seen.get(seen.size() - 1));

        // A third decimal is dropped by the filter, so the text stays as it was.
        input.append("5");
        assertEquals("12.55", input.getText().toString());
        input.append("1");
        assertEquals("12.55", input.getText().toString());
        input.append("x");
        assertEquals("12.55", input.getText().toString());

        Method clear = InputFeeFragment.class.getDeclaredMethod("clearFee");
        clear.setAccessible(true);
        clear.invoke(fragment);
        assertEquals("", input.getText().toString());
        assertEquals("4242:0.0", seen.get(seen.size() - 1));
    }

    @Test
    public void theDriverAppsFeeFieldTakesAnAmountInItsContainer() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        com.meituan.qcs.r.android.ui.bill.InputFeeFragment fragment = new com.meituan.qcs.r.android.ui.bill.InputFeeFragment();
        host.getSupportFragmentManager().beginTransaction().add(4242, fragment).commitNow();

        EditText input = (EditText) fragment.getView().findViewById(com.meituan.qcs.r.android.R.id.et_fee);
        input.setText("12.5");
        assertEquals("12.5", input.getText().toString());
    }
}
