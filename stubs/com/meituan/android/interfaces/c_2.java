/* Stand-in for the native-bridge SDK's message entity (shrunk name): one call from the page. */
package com.meituan.android.interfaces;

public class c_2 {
    /** the call's arguments as JSON text */
    public String b;
    /** the module the call is addressed to */
    public String c;
    /** the method called */
    public String d;
    /** the page's callback id */
    public String e;
}
