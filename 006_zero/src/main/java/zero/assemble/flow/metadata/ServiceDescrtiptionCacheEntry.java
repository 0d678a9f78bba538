/*
 * File cache entry that parses its file as an Atom entry with Abdera when it is constructed, and
 * keeps the resulting Metadata under the given name. Any failure while reading, parsing or
 * building the metadata is wrapped in a RuntimeException, so construction fails and no entry
 * exists. The stream is closed in a finally block, and a failure to close is only logged at INFO.
 */
package zero.assemble.flow.metadata;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.abdera.Abdera;
import org.apache.abdera.model.Document;
import org.apache.abdera.model.Entry;
import org.apache.abdera.parser.Parser;

import zero.assemble.flow.util.FileCacheEntry;

public class ServiceDescrtiptionCacheEntry extends FileCacheEntry {
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
            + ", " + "(C) 5724-U69 Copyright Acme Ltd. 2008 - "
            + "All Rights reserved. " + "US Government "
            + "Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract " + "with Acme Ltd.";

    private static final String CLASS_NAME = ServiceDescrtiptionCacheEntry.class.getCanonicalName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    private static final long serialVersionUID = -7888933119097268961L;
   
    private Metadata metadata;
    
    protected ServiceDescrtiptionCacheEntry(File file, String name) {
        super(file);
        // Abdera is created next, so it resolves classes through the loader that loaded this
        // class. The thread's previous context loader is not restored, so the change lasts on this
        // thread after the constructor returns.
        ClassLoader classLoader = ServiceDescrtiptionCacheEntry.class.getClassLoader();
		Thread.currentThread().setContextClassLoader(classLoader);
		Abdera abdera = new Abdera();
		Parser parser = abdera.getParser();
		
		InputStream in = null;
		try
		{
			in = new FileInputStream(file);

			Document<Entry> doc = parser.parse(in);
			Entry entry = doc.getRoot();
			metadata = new Metadata(name, entry);
		} catch (Exception e) {
			// This also covers FlowException or other errors thrown while building the Metadata,
			// not only I/O and parse errors.
			throw new RuntimeException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// Close failures are only logged, so they neither hide a parse error nor undo
					// a successful parse.
					logger.log(Level.INFO, PipelineMessage.getString("IO_EXCEPTION", e.getMessage()));
				}
			}
		}         
    }

	/**
	 * @return the metadata
	 */
	public Metadata getMetadata() {
		return metadata;
	}
}
