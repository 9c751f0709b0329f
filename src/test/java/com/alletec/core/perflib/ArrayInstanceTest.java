package com.alletec.core.perflib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.squareup.haha.perflib.Type;
import com.squareup.haha.perflib.io.MemoryMappedFileBuffer;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ArrayInstanceTest {

    @Test
    public void charArrayIsReadFromTheDumpBuffer() throws Exception {
        File dump = File.createTempFile("heap", ".hprof");
        dump.deleteOnExit();
        // 4 bytes of padding, then the chars 'h', 'i', '!' in the dump's big-endian order
        Files.write(dump.toPath(), new byte[]{9, 9, 9, 9, 0, 'h', 0, 'i', 0, '!'});
        Snapshot snapshot = new Snapshot(new MemoryMappedFileBuffer(dump), 4);
        Snapshot.setCurrent(snapshot);

        ArrayInstance array = new ArrayInstance(0x10, new StackTrace(0, 0, null), Type.CHAR, 3, 4);
        assertArrayEquals(new char[]{'i', '!'}, array.readChars(1, 2));
        assertArrayEquals(new Object[]{'h', 'i', '!'}, array.getValues());
        assertEquals(6, array.getByteSize());
    }
}
