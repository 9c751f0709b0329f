/* Stand-in for the Tencent SDK's module log settings: where core logs go and how they are written. */
package c.t.m.ga;

import java.io.File;

public class ModuleLog {
    public ModuleEncryptListener encryptListener;
    public File logDir;
    public String filePrefix = "";
    public LogRecorder recorder;
}
