package com.meituan.qcs.r.android.ui.base;

import static org.junit.Assert.assertEquals;

import com.trello.rxlifecycle.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {
    public static class Screen extends BaseActivity {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void streamsBoundToALifecycleEventStopAtThatEvent() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        PublishSubject<Integer> source = PublishSubject.create();
        List<Integer> seen = new ArrayList<>();
        source.compose(controller.get().<Integer>bindUntilEvent(ActivityEvent.PAUSE)).subscribe(seen::add);

        source.onNext(1);
        controller.pause();
        source.onNext(2);
        assertEquals("[1]", seen.toString());
    }
}
