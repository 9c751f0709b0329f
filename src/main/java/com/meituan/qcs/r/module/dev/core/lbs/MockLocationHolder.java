package com.meituan.qcs.r.module.dev.core.lbs;

import com.meituan.qcs.android.location.client.AbstractLocationProvider;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * The made-up location of the developer tools. {@link #mockProvider} ("mock") reports it as the
 * driver's fix while it is the chosen provider; each new location is reported at once.
 */
public final class MockLocationHolder {

    /** What the holder holds. */
    public static final class State {
        public volatile QcsLocation location;
    }

    private static final MockLocationHolder INSTANCE = new MockLocationHolder();

    public final State state = new State();

    public final MockProvider mockProvider = new MockProvider();

    private MockLocationHolder() {
    }

    public static MockLocationHolder getInstance() {
        return INSTANCE;
    }

    public void setLocation(QcsLocation location) {
        state.location = location;
        mockProvider.report(location);
    }

    /** The "mock" provider: while started, the held location is the fix. */
    public final class MockProvider extends AbstractLocationProvider {

        private volatile boolean running;

        MockProvider() {
            super(AppContextProvider.getContext(), "mock");
        }

        @Override
        public boolean start() {
            running = true;
            report(state.location);
            return true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        void report(QcsLocation location) {
            if (running && location != null) {
                LocationManager2.getInstance().onLocationChanged(location, null);
            }
        }
    }
}
