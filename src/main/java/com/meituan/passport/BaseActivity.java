package com.meituan.passport;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import android.support.v7.app.AppCompatActivity;

import com.meituan.passport.service.ServiceLocator;

/**
 * Base of the passport account pages (bind phone, modify name or password, account merge, web
 * pages). It gives the passport services the application context before the page builds itself
 * and closes a page with the keyboard put away.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme goes in before AppCompat sets up the window.
        setTheme();
        ServiceLocator.getInstance().init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * Applies the page theme; a page with its own look overrides this or applyTheme. By default
     * the page keeps the theme it is declared with.
     */
    public void setTheme() {
        applyTheme();
    }

    public void applyTheme() {
    }

    /**
     * Hides the soft keyboard, then finishes the page.
     */
    public void closePage() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        finish();
    }

    public void close() {
        closePage();
    }

    private final java.util.Map<String, Object> params = new java.util.HashMap<>();

    /** Sets a value of the screen that its pages read with getParam. */
    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        Object value = params.get(key);
        return value != null ? (T) value : defaultValue;
    }
}
