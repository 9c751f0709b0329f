/* Stand-in for the privacy SDK's locate lifecycle owner (shrunk name c). */
package com.meituan.android.privacy.locate.lifecycle;

/**
 * Stand-in for the privacy SDK's locate lifecycle owner: the page or component a privacy-checked
 * loader is bound to. Callers that have none pass null.
 */
public class c_2 {
}
