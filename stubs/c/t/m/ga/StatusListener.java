/* Stand-in for the Tencent SDK's status callback. */
package c.t.m.ga;

public interface StatusListener {
    void onStatus(int status);

    void onDetailStatus(int status, String detail);
}
