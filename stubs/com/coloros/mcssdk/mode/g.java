/* Stand-in for the OPPO push SDK's shrunk command/notification message class: b is its content. */
package com.coloros.mcssdk.mode;

public class g {
    public String b;

    public g() {
    }

    public g(String content) {
        this.b = content;
    }
}
