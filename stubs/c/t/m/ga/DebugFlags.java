/* Stand-in for the Tencent SDK's debug switch. */
package c.t.m.ga;

public final class DebugFlags {
    public static boolean isDebug = false;

    private DebugFlags() {
    }
}
