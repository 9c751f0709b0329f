package com.sankuai.meituan.android.knb;

/**
 * Makes the web container an activity hosts by hand.
 */
public final class WebContainerFactory {
    private WebContainerFactory() {
    }

    /**
     * type 1 is a page with its own title bar; any other type shows the web page alone.
     */
    public static WebContainer create(int type) {
        return new WebContainer(type == 1);
    }
}
