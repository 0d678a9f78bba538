package zero.assemble.flow.util;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.abdera.Abdera;
import org.apache.abdera.model.Document;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.abdera.parser.ParseException;
import org.apache.abdera.parser.Parser;

/**
 * Singleton that reads step descriptions from an Atom feed on the classpath and keys each one by
 * its entry title.
 */
public class PipelineMetadataParser {

    // CHECKSTYLE:OFF
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", (C) 5724-U69 Copyright Acme Ltd. 2008 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";// nowrap
    // CHECKSTYLE:ON

    private static final String CLASS_NAME = PipelineMetadataParser.class.getCanonicalName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    
    private Map<String, PipeLineMetaData> pipeMetaDataMap = null;
    
    private final String STEP_DESCRIPTIOIN = "/META-INF/step-description.xml";
        
    /**
     * Built eagerly when the class initialises. A ParseException thrown here reaches callers as
     * ExceptionInInitializerError on first use of the class.
     */
    public static final PipelineMetadataParser instance = new PipelineMetadataParser();
    
    private PipelineMetadataParser() {
        parse();
    }

    /**
     * Parse the pipeline metadata XML into memory. This is only done once;
     * later calls return the already built map.
     * @return the map of step titles to their metadata
     */
    public Map<String, PipeLineMetaData> parse() {
        InputStream inputStream = null;
        // The map is assigned before parsing starts. After a failure it stays non-null, keeping
        // the entries added so far, and later calls return it without parsing again.
        if (pipeMetaDataMap == null) {
            ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
            try {
                pipeMetaDataMap =  new HashMap<String, PipeLineMetaData>();
                ClassLoader loader = PipelineMetadataParser.class.getClassLoader();
                // Replaces the calling thread's context class loader with this class's own loader.
                // The previous loader is restored when parsing ends.
                Thread.currentThread().setContextClassLoader(loader);
                Abdera abdera = new Abdera();
                Parser parser = abdera.getParser();
                inputStream = getStepDescriptionFile();
                Document<Feed> doc = parser.parse(inputStream);
                Feed feed = doc.getRoot();
                List<Entry> entries= feed.getEntries();
                // Entries sharing a title overwrite each other, so the last one in the feed wins.
                for(Entry entry : entries) {
                    String key = entry.getTitle();
                    PipeLineMetaData metaData = new PipeLineMetaData(key,entry);
                    pipeMetaDataMap.put(entry.getTitle(), metaData);
                }
                return pipeMetaDataMap;
            } catch (org.apache.abdera.parser.ParseException  e) {
                logger.logp(Level.WARNING,
                        CLASS_NAME,
                        "parse",
                        PipelineMessage.getString("PARSE_METADATA_ERROR",
                                e.getMessage()));
                // A parse error is logged and rethrown. An IOException is only printed, and the
                // method then returns the map as far as it was filled.
                throw e;
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } finally {
                Thread.currentThread().setContextClassLoader(previousLoader);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioe) {
                        logger.logp(Level.WARNING,
                                    CLASS_NAME,
                                    "parse",
                                    PipelineMessage.getString("IO_EXCEPTION",
                                                              ioe.getMessage()));
                    }
                }
            }
        }
        return pipeMetaDataMap;
    }
    
    /**
     * @param title Step description identified by the title
     * @return Instance of PipeLineMetaData corresponding to the input title
     */
    public PipeLineMetaData getStepMetadata(String title) {
        // Returns null both for an unknown title and when no map exists.
        if ( pipeMetaDataMap != null )
            return pipeMetaDataMap.get(title);
        return null;
    }
    
    /**
     * @return InputStream to step description file
     * @throws IOException 
     */
    private InputStream getStepDescriptionFile() throws IOException {
        // The leading slash makes the path absolute on the classpath. getResourceAsStream gives
        // null when the resource is absent.
        InputStream in = null;
        in = PipelineMetadataParser.class.getResourceAsStream(STEP_DESCRIPTIOIN);        
        return in;
    }

    /**
     * @return the Map with  key <String> as substep name and the value <PipeLineMetaData> corresponding description instance
     */
    public Map<String, PipeLineMetaData> getPipeLineMetaDataMap() {
        return pipeMetaDataMap;
    }
    
}
