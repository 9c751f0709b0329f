package com.meituan.passport;

import android.support.v4.app.Fragment;

import com.meituan.passport.mtui.MobileIndexFragment;

/**
 * Makes the sign-up and the SMS (dynamic) login pages the login screen switches to, and holds the
 * app's choices about them.
 */
public class SignupFragmentFactory {
    private static final SignupFragmentFactory INSTANCE = new SignupFragmentFactory();

    /** Sign-up by nickname, password and picture code (NickSignupFragment). */
    public static final int SIGNUP_NICK = 0;
    /** Sign-up in three steps: mobile number, SMS code, password (SignupFragment). */
    public static final int SIGNUP_MOBILE = 1;
    /** Sign-up by an SMS the user sends from the phone (SmsupLoginFragment, sign-up scene). */
    public static final int SIGNUP_SMSUP = 2;

    private final int signupType = SIGNUP_NICK;
    private boolean dynamicLoginEnabled = true;
    private boolean recommendSignup;

    public static SignupFragmentFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The sign-up page: by default a nickname, a password typed twice and the code of a picture.
     */
    public Fragment createSignupFragment() {
        if (signupType == SIGNUP_SMSUP) {
            Fragment fragment = new SmsupLoginFragment();
            android.os.Bundle args = new android.os.Bundle();
            args.putInt("scene", 1);
            fragment.setArguments(args);
            return fragment;
        }
        if (signupType == SIGNUP_MOBILE) {
            return new SignupFragment();
        }
        return new NickSignupFragment();
    }

    /**
     * The SMS login page (mobile number and code).
     */
    public Fragment createDynamicLoginFragment() {
        return new MobileIndexFragment();
    }

    public boolean isDynamicLoginEnabled() {
        return dynamicLoginEnabled;
    }

    /**
     * Whether the login alerts lead with the SMS login and sign-up buttons.
     */
    public boolean isRecommendSignup() {
        return recommendSignup;
    }
}
