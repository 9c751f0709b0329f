/* Stand-in for the Tencent SDK's LogRecorder: appends lines to a file. */
package c.t.m.ga;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogRecorder {
    public boolean append(File file, String line) {
        if (file == null || line == null) {
            return false;
        }
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(line);
            w.write('\n');
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
