package com.ibm.mm.framework.util;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Entries of archives.
 */
public class JarUtils {

    private JarUtils() {
    }

    /**
     * @return the entry of the name, a folder found with or without its trailing slash, or
     *         <code>null</code>
     */
    public static ZipEntry getEntry(ZipFile zipFile, String name) {
        ZipEntry entry = zipFile.getEntry(name);
        if (entry == null && !name.endsWith("/")) {
            entry = zipFile.getEntry(name + "/");
        }
        return entry;
    }
}
