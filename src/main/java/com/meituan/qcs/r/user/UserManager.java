package com.meituan.qcs.r.user;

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

    /** The driver's duty flag: on duty (taking orders) or off. */
    public static final class User {
        private volatile boolean onDuty;

        public boolean isOnDuty() {
            return onDuty;
        }
    }
}
