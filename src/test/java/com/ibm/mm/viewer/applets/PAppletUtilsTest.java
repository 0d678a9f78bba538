/*
 * Checks that PAppletUtils splits the extension off at a dot in the last path element only, never
 * at a dot in a folder name.
 */
package com.ibm.mm.viewer.applets;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PAppletUtilsTest {

    @Test
    public void aFileWithoutExtensionInAFolderWithADotKeepsItsName() {
        String file = "docs.v2" + File.separator + "readme";
        assertEquals(file, PAppletUtils.getName(file));
        assertEquals("", PAppletUtils.getExtension(file));
        assertEquals("report", PAppletUtils.getName("docs.v2" + File.separator + "report.pdf"));
    }
}
