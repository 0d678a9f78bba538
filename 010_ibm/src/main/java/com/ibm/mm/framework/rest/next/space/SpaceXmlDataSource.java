/*
 * Serves either one space or the whole collection of spaces as an Atom XML source. reset splits
 * the request URI into parts and fetches the space model for the current request and response. It
 * then loads the request data and the chosen space nodes into one SpaceInputSource held in a
 * field. getSource pairs that input source with the SpaceXmlReader in a SAXSource, so reset must
 * run before getSource, and each reset replaces the state of the previous request. Caching comes
 * from the base class, driven by a max-age config key and an optional nocache parameter.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.CacheControlDataSource;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SpaceXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {

    // Copyright notice
    protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Debug information
    private static final String LOG_CLASS = SpaceXmlDataSource.class.getName();

    /**
     * Every entry, exit and trace message uses FINER; each method checks the level once, so
     * argument arrays are only built when it is enabled.
     */
    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
    /** Configuration attribute for max-age */
    private final static String SPACE_XML_MAX_AGE_CONFIG_KEY = "http.space.xml.max-age";

    /**
     * A single input source is reused for every reset: reset clears it and refills it, so this
     * data source carries the state of one request at a time.
     */
    protected final SpaceInputSource iSpaceInputSource;

    protected final SpaceModelProvider iSpaceModelProvider;

    protected final NavigationModelProvider iNavigationModelProvider;   

    private final UserModelProvider iUserModelProvider;

    /**
     * Built once in the constructor from the Atom reader factory; getSource hands this same reader
     * out with the input source.
     */
    protected final XMLReader iSpaceXmlReader;

    /**
     * The identification service.
     */
    protected IdentificationService idService;
    
    /**
     * Constructor.
     * 
     */
    public SpaceXmlDataSource(SpaceModelProvider spaceModelProvider, NavigationModelProvider navModelProvider, AtomXMLReaderFactory atomXMLReaderFactory, UserModelProvider userModelProvider)
            throws SAXException {

        iSpaceModelProvider = spaceModelProvider;
        // Building the reader can throw SAXException, which the constructor passes on to its
        // caller.
        iSpaceXmlReader = new SpaceXmlReader(atomXMLReaderFactory);
        iSpaceInputSource = new SpaceInputSource();

        iNavigationModelProvider = navModelProvider;
        iUserModelProvider = userModelProvider;
    }

    /**
     * Returns the content type.
     * 
     * @return the content type.
     */
    public String getContentType() {
        return "application/atom+xml";
    }

    /**
     * Resets the data source.
     * 
     * @param uri
     *            the URI to reset to.
     */
    public void reset(URI uri, String dsKey, URI baseURI, Map<String, String[]> params, Context ctx)
            throws MalformedUrlException, ObjectIDNotFoundException, CannotInstantiateControllerException,
            CannotInstantiateModifiableNodeException, ObjectNotFoundException, CannotInsertNodeException,
            CannotCommitException, CannotModifyPropertyException, IOException {

        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "reset(uri, mode, baseURL, params, context)", new Object[]{uri,dsKey,baseURI,params,ctx});
        }

        // check the cache policy
        String[] noCaches = params.get("nocache");
        // Only the first nocache value is checked, ignoring case; a missing parameter or any other
        // value leaves the cache policy as it already was.
        if (noCaches!=null && "true".equalsIgnoreCase(noCaches[0])) {
            setCachePolicy(CacheControlDataSource.CACHE_POLICY.NO_CACHE);
        }
        
        // Rebuilds the URI from scheme and scheme-specific part, which drops any fragment; for
        // example "abc:collection#top" becomes "abc:collection".
        String uriString =  new StringBuilder().append(uri.getScheme()).append(":").append(uri.getSchemeSpecificPart()).toString(); 
        HttpServletRequest req = ContextUtil.getRequest(ctx);
        HttpServletResponse resp = ContextUtil.getResponse(ctx);
        // Part 1 selects a collection or a single space, and part 2 holds the space identifier
        // used in the single-space case.
        String[] parts = Utils.getUriParts(uriString);

        SpaceModel sm = iSpaceModelProvider.getSpaceModel(req, resp);

        // The input source is cleared before the setters run, because the same instance served the
        // previous request and addSpaceNode appends to it.
        iSpaceInputSource.reset();
        iSpaceInputSource.setOnlyFavorites(false);
        iSpaceInputSource.setParameters(params);
        iSpaceInputSource.setRequest(req);
        iSpaceInputSource.setContext(ctx);
        iSpaceInputSource.setLocale(req.getLocale());
        iSpaceInputSource.setUriParts(parts);
        iSpaceInputSource.setSpaceModel(sm);
        iSpaceInputSource.setUserModel(iUserModelProvider.getUserModel());
        iSpaceInputSource.setUserModelProvider(iUserModelProvider);

        // Mode is only set when a key is given; with a null key, whatever mode remains after the
        // clear above is used.
        if (dsKey != null) {
            iSpaceInputSource.setMode(dsKey);
        }

        // A null second part is rejected as an invalid "space" parameter; "collection" fills the
        // feed with many spaces, and any other value is treated as a single-space request.
        if (parts[1] == null) {
            throw new InvalidParameterException("space");
        } else if (parts[1].equals("collection")) {
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL,"Collection requested");
            }
            // Adds the favorite spaces when the input source reports favorites-only, otherwise
            // every space in the model.
            if (iSpaceInputSource.isOnlyFavorites()) {
                addAllFavoriteSpaces(iSpaceInputSource.favorites());                
            } else {
                addAllSpaces();
            }
            
        } else {
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Single space requested");
            }
            // setSpace throws if the identifier is empty or no space matches it, so reset ends
            // without a node set.
            setSpace(parts[2]);
        }

        if (isLoggable) {
            // getLastModified comes from the base class, so this logs whatever value it currently
            // holds.
            LOGGER.log(LOG_LEVEL, "Last-Modified is {0}", getLastModified());
            LOGGER.exiting(LOG_CLASS, "reset(uri, mode, baseURL, params, context)");
        }
    }

    /**
     * Iterates over a page of nodes and determines the last modified date
     * 
     * @param collection
     * @return The date of the most recent change to any node within the collection
     */
    private Date calculateLastModfied(Collection<SpaceNode> collection) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "calculateLastModfied(nodeCollection)", new Object[] {collection});
        }
        // Starts as null so the first node's date is always taken; an empty collection returns
        // null.
        Date lastModifed = null;
        
        // Look in every node for the date..
        for (SpaceNode currentNode : collection) {
            Date nodeLastModified = currentNode.getLastModified();
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Last modified of node {0} is {1}", new Object[]{currentNode, nodeLastModified});
            }

            // Keeps the latest date seen; for nodes modified at times 5, 9 and 7 the result moves
            // 5, then 9, and stays 9.
            if (lastModifed == null || (nodeLastModified.compareTo(lastModifed) > 0) ) {
                if (isLoggable) {
                    LOGGER.log(LOG_LEVEL, "Date is more recent, updating overall last modified");
                }
                lastModifed = nodeLastModified;
            }            
        }
        
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "calculateLastModfied(nodeCollection)", lastModifed);
        }
        return lastModifed;
    }

    /**
     * Iterates over each node and adds its ID value to a CRC
     * 
     * @param collection
     * @return The CRC value for a collection as a long
     */
    private long calculateChecksum(Collection<SpaceNode> collection) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "addAllSpaces()", new Object[0]);
        }

        // The CRC runs over the identifier bytes in iteration order, so the same identifiers in
        // another order give a different value, and an empty collection gives 0.
        CRC32 crc = new CRC32();
        
        // Feed every node's identifier into the checksum
        for (SpaceNode currentNode : collection) {
            // getBytes with no argument uses the platform default charset, so non-ASCII
            // identifiers can checksum differently on other platforms.
            crc.update(currentNode.getObjectID().getIdentifier().getBytes());
        }
        
        long value = crc.getValue();
        
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "addAllSpaces()", value);
        }
        
        return value;
    }
    
    /**
     * Add all spaces to the underlying data source to iterate over.
     * 
     */
    private void addAllSpaces() {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "addAllSpaces()", new Object[0]);
        }

        // The model iterator is raw, so each element is cast to SpaceNode below; a null iterator
        // adds nothing.
        Iterator spacesIterator = iSpaceInputSource.getSpaceModel().iterator();
        if (spacesIterator != null) {
            while (spacesIterator.hasNext()) {
                SpaceNode spaceNode = (SpaceNode) spacesIterator.next();

                iSpaceInputSource.addSpaceNode(spaceNode);
            }
        }
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "addAllSpaces()");
        }
    }

    /**
     * Turns each favorite identifier string into an ObjectID and resolves them all with one batch
     * locator call, adding each returned node to the input source.
     */
    private void addAllFavoriteSpaces(final Collection<String> favorites) {
    	SpaceModel sm = iSpaceInputSource.getSpaceModel();
    	ArrayList<ObjectID> oids = new ArrayList<ObjectID>();
    	for (String id : favorites) {
    		oids.add(getPersistenceIdentificationService().generateID(id, null));
    	}
    	
    	for (Object obj : sm.getBatchLocator().findByIDs(oids)) {
    		SpaceNode node = (SpaceNode) obj;
    		iSpaceInputSource.addSpaceNode(node);
    	}
    }
    
    /**
     * Select a single space to represent.
     * 
     * @param identifier
     *            the space identifier.
     */
    private void setSpace(String identifier) throws ObjectIDNotFoundException, InvalidParameterException {
        SpaceNode spaceNode = null;
        Object resultSet = null;
        // A null or empty identifier is rejected as an invalid "id" parameter before any lookup is
        // made.
        if ((identifier == null) || (identifier.equals(""))) {
            throw new InvalidParameterException("id");
        } else {
            // The string is turned into an ObjectID by the persistence identification service,
            // then looked up through the space model's locator.
            ObjectID oid = getPersistenceIdentificationService().generateID(identifier, null);
            spaceNode = iSpaceInputSource.getSpaceModel().getLocator().findByID(oid);
            // A lookup that finds nothing raises ObjectIDNotFoundException carrying the generated
            // ObjectID.
            if (spaceNode == null) {
                throw new ObjectIDNotFoundException(oid);
            }

            iSpaceInputSource.setSpaceNode(spaceNode);
        }
    }

    /**
     * Ask for the source.
     * 
     * @return the data source.
     */
    @Override
    public Source getSource() throws TransformerException, SAXException, IOException {
        
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "getSource()", new Object[0]);
        }

        // A new SAXSource is made on every call, but all of them share the one reader and input
        // source, so they reflect the latest reset.
        SAXSource result = new SAXSource(iSpaceXmlReader, iSpaceInputSource);
        
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "getSource()", result);
        }

        return result;
    }

    /**
     * Disposes this data source.
     */
    @Override
    public void dispose() {
    }

		/**
     * Returns the persistence service.
     * 
     * @return the persistence service.
     */
    private IdentificationService getPersistenceIdentificationService() {
        // Looked up from the Activator on first use and kept in the field for later calls.
        if (idService == null) {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }

	@Override
	public String getMaxAgeConfigKey() {
		// The base class reads the max-age for Cache-Control from the configuration entry with
		// this key.
		return SPACE_XML_MAX_AGE_CONFIG_KEY;
	}
}
