package com.sankuai.xm.imui.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sankuai.xm.imui.theme.ThemeConfig;

/**
 * Base of the IM screens: they can take a theme, and say when their content is ready.
 */
public class BaseActivity extends AppCompatActivity {

    /** The screen's content view. */
    public View getContainerView() {
        return findViewById(android.R.id.content);
    }

    /** Applies a theme; screens with more parts to colour extend this. */
    public void applyTheme(ThemeConfig theme) {
    }

    /** The content is ready: the current theme, if one is set, is applied. */
    public void onPageReady() {
        ThemeConfig theme = com.sankuai.xm.imui.IMUIManager.getInstance().getThemeConfig();
        if (theme != null) {
            applyTheme(theme);
        }
    }
}
