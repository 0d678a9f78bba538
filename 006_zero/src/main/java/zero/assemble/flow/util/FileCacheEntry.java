/*
 * Records a file and its last-modified time at construction so a cache can later ask whether the
 * file changed on disk; it is serializable so it can be stored with the cache.
 */
package zero.assemble.flow.util;

import java.io.File;
import java.io.Serializable;

/*
 * FileCacheEntry
 * 
 * class to hold a cache entry for file resources
 *
 */
public class FileCacheEntry implements Serializable {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + 
	"(C) 5724-U69 Copyright Examplesoft Corp. 2008 - All Rights reserved. US Government " +
	"Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Examplesoft Corp.";

	private static final long serialVersionUID = -5847399987924678514L;
	
    protected FileCacheEntry(File file) {
        this.file = file;
        // With a null file the timestamp stays 0.
        if (file!=null) {
            timestamp = file.lastModified();
        }
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    /**
     * Any difference counts, earlier or later; File.lastModified gives 0 for a missing file, so a
     * deleted file reads as updated unless the stored time was 0.
     */
    public boolean isUpdated() {
        if (timestamp != file.lastModified()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A different path (File.equals) always counts as updated; for the same path the stored and
     * current times are compared.
     */
    public boolean isUpdated(File file) {
        boolean updated = true;
        if (file.equals(this.file)) {
            updated = timestamp != file.lastModified();
        }
        return updated;
    }
    
    public File getFile() {
        return file;
    }
    
    private long timestamp = 0;
    private File file = null;
}
