package com.meituan.qcs.r.module.face.base;

import com.meituan.qcs.r.module.base.BaseActivity;

/**
 * Base of the face-check screens: a title bar with back, set up in {@code initTitleBar}.
 */
public abstract class FaceBaseActivity extends BaseActivity {
}
