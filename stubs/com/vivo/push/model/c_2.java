/* Stand-in for the vivo push SDK's shrunk notification message: s is the custom content, v the message id. */
package com.vivo.push.model;

public class c_2 {
    public String s;
    public long v;
}
