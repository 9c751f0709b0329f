package com.meituan.qcs.r.user;

import com.meituan.qcs.r.android.session.DriverSession;

/**
 * The signed-in driver's working state, as the on-road service reads it.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private final User user = new User();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    /** The driver's duty: on duty (taking orders) while the session says working. */
    public static final class User {
        public boolean isOnDuty() {
            return DriverSession.getInstance().isWorking();
        }
    }
}
