/*
 * Stand-in for the DIO packed-file library's shrunk archive reader: wraps the package file.
 */
package com.meituan.dio;

import java.io.File;

public class f {

    private final File file;

    public f(File file) {
        this.file = file;
    }

    public File a() {
        return file;
    }
}
