package com.sankuai.xm.chatkit.provider;

/**
 * The style a row takes (0 received, 4 own); side names the same value.
 */
public class ProviderConfig {
    public int side;
    public int style;
}
