package com.meituan.qcs.r.user.listener;

/** The sign-in events as the login module listens to them (see {@link LoginListener}). */
public interface UserLoginListener extends LoginListener {
}
