package com.sankuai.xm.matrix;

/**
 * Keys of the SDK's remote configuration.
 */
public final class MatrixKeys {
    public static final String HTTP_CONFIG = "http_config";
    public static final String NET_CONFIG = "net_config";

    private MatrixKeys() {
    }
}
