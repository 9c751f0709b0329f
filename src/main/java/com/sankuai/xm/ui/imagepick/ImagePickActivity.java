package com.sankuai.xm.ui.imagepick;

/**
 * The imui picture picker under the name the send-panel plugins open.
 */
public class ImagePickActivity extends com.sankuai.xm.imui.imagepick.ImagePickActivity {
}
