package com.meituan.qcs.r.module.config.model;

import java.util.HashMap;

/**
 * The Horn (remote switch) values as key/value pairs, passed on to the Flutter pages as they are.
 */
public class HornConfig extends HashMap<String, Object> {
}
