package com.sankuai.xm.imui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the IM screens.
 */
public class BaseActivity extends AppCompatActivity {
}
