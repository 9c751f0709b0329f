package com.meituan.sankuai.navisdk.dynamic.model;

import android.support.annotation.Keep;

/**
 * A downloaded dynamic script: resource name, version, unpacked folder and the index.js text.
 */
@Keep
public class DynamicJsModel {
    public String name;
    public String version;
    public String path;
    public String js;
}
