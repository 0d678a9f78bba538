package com.ibm.mm.viewer.mstech;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Test;

/** The pure-Java engine's decoders, each on a file of its format. */
public class MSTechDecodersTest {

    /** A DCX file of two pages, larger than the 5 KB that is read whole, opened from its file. */
    @Test
    public void aLargeDcxFileOpenedFromItsStreamCountsItsPages() throws Exception {
        byte[] dcx = new byte[6200];
        dcx[0] = (byte) 0xB1; dcx[1] = 0x68; dcx[2] = (byte) 0xDE; dcx[3] = 0x3A;
        dcx[4] = 0x04; dcx[5] = 0x10;        // page 1 at 0x1004
        dcx[8] = 0x10; dcx[9] = 0x14;        // page 2 at 0x1410
        dcx[0x1004] = dcx[0x1410] = 0x0A;    // each a PCX header
        File file = File.createTempFile("pages", ".dcx");
        file.deleteOnExit();
        Files.write(file.toPath(), dcx);
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, new MSDcx(in).getTotalPages());
        }
    }
}
