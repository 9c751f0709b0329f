package com.dianping.titansmodel;

/**
 * The answer of the share bridge call, in the usual result fields.
 */
public class TTShare extends TTResult {
}
