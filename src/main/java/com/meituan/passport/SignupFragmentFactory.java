package com.meituan.passport;

import android.support.v4.app.Fragment;

import com.meituan.passport.mtui.MobileIndexFragment;

/**
 * Makes the sign-up and the SMS (dynamic) login pages the login screen switches to, and holds the
 * app's choices about them.
 */
public class SignupFragmentFactory {
    private static final SignupFragmentFactory INSTANCE = new SignupFragmentFactory();

    private boolean dynamicLoginEnabled = true;
    private boolean recommendSignup;

    public static SignupFragmentFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The sign-up page: a nickname, a password typed twice and the code of a picture.
     */
    public Fragment createSignupFragment() {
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
