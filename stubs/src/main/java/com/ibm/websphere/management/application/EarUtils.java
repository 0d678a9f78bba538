// Stand-in for the application server's EAR utilities (com.ibm.websphere.management.application).
package com.ibm.websphere.management.application;

import java.io.File;
import java.io.IOException;

import com.ibm.etools.commonarchive.EARFile;

public class EarUtils {
    public static EARFile getEarFile(String path, boolean useDefaultBindings, boolean readOnly) {
        return new EARFile(path);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteDirTree(String path) throws IOException {
        File file = new File(path);
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteDirTree(children[i].getPath());
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + path);
        }
    }
}
