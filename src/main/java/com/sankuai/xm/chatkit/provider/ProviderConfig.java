package com.sankuai.xm.chatkit.provider;

/**
 * The side (0 received, 1 own) and style a row takes.
 */
public class ProviderConfig {
    public int side;
    public int style;
}
