// Stand-in for the tools' EAR archive (com.ibm.etools.commonarchive): an EAR opened from a file and saved under another name.
package com.ibm.etools.commonarchive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.ArchiveWrappedException;

public class EARFile {
    private final File file;

    public EARFile(String path) {
        file = new File(path);
        try {
            new ZipFile(file).close();
        } catch (IOException e) {
            throw new ArchiveWrappedException(e);
        }
    }

    public void saveAs(String path) {
        try {
            Files.copy(file.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ArchiveWrappedException(e);
        }
    }

    public void close() {
    }
}
