/* Stand-in for the Tencent SDK's log-encryption hook. */
package c.t.m.ga;

public interface ModuleEncryptListener {
    byte[] encrypt(byte[] data);
}
