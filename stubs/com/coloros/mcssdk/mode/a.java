/* Stand-in for the OPPO push SDK's shrunk app-message class: b is the message content. */
package com.coloros.mcssdk.mode;

public class a {
    public String b;

    public a() {
    }

    public a(String content) {
        this.b = content;
    }
}
