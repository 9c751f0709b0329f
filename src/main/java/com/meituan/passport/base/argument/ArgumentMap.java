package com.meituan.passport.base.argument;

import java.util.HashMap;

/**
 * The arguments a page keeps for the pages after it (for instance a mobile number and the codes
 * of a request), by name.
 */
public class ArgumentMap extends HashMap<String, Object> {
}
