/*
 * Fills one reusable ResourcesInputSource from a resolver request. reset must run first: it
 * resolves the current user, takes the page and space IDs from the URI and the json parameter, and
 * looks the page up through the access control model when that provider exists. parse then wraps
 * that same input source in a new source. The sink holds no resources, so dispose does nothing.
 */
package com.ibm.mm.framework.rest.next.json;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONBadRequest;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Sink for the JSON resources API. reset records the request state in a ResourcesInputSource, and
 * parse returns a new ResourcesJSONDataSource over the same three providers and that input source.
 */
public class ResourcesJSONDataSink implements DataSink {

    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp., , (C) 0000-X00 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Entry and exit tracing is logged at FINER under this class name.
     */
    private static final String LOG_CLASS = ResourcesJSONDataSink.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    private final NavigationModelProvider iNavigationModelProvider;
    private final SpaceModelProvider iSpaceModelProvider;
    private final WidgetModelProvider iWidgetModelProvider;

    
    /**
     * Created once per sink and filled in place by every reset; every source that parse returns
     * shares this instance.
     */
    private final ResourcesInputSource iResourcesInputSource;
    private Context iContext;
    
    private final AttributesImpl attributes = new AttributesImpl();
    
    
    public ResourcesJSONDataSink(NavigationModelProvider navigationModelProvider, 
            SpaceModelProvider spaceModelProvider,
            WidgetModelProvider widgetModelProvider) throws Exception {
        iNavigationModelProvider = navigationModelProvider;
        iSpaceModelProvider = spaceModelProvider;
        iWidgetModelProvider = widgetModelProvider;
            
        iResourcesInputSource = new ResourcesInputSource();
    }

    /**
     * Builds the returned source from the providers and the input source that reset filled. Any
     * constructor failure is wrapped as LocalizedIOException.
     */
    public DataSource parse( Source source, String contentLanguage ) throws TransformerException,
                    SAXException, IOException
    {
        ResourcesJSONDataSource rds;
        try {
            // Calling parse before reset gives the source an input source whose fields are still
            // null.
            rds = new ResourcesJSONDataSource(iNavigationModelProvider, iSpaceModelProvider, iWidgetModelProvider, iResourcesInputSource);
        } catch (Exception e) {
            throw new LocalizedIOException(e);
        }
        return rds;
    }

    public void reset(URI uri, String contentLanguage, Map<String, String[]> properties, String mimeType, Context context) throws 
        ResourcesJSONBadRequest, ObjectNotFoundException, EntityNotFoundException {
        // Evaluated once so that the entering and exiting calls agree even if the level changes
        // during the call.
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if ( loggable )
            LOGGER.entering(LOG_CLASS, "reset(uri, params, context)", new Object[] { uri });

        // This call clears nothing, so any field not set below keeps its value from a previous
        // reset.
        iResourcesInputSource.reset();
        iContext = context;

		String[] pageSpaceId;
        
		// Request and response come from the resolver context; the request identifies the current
		// user, and both feed the access control model.
		HttpServletRequest req = ContextUtil.getRequest(iContext);
		HttpServletResponse resp = ContextUtil.getResponse(iContext);
		UserModelProvider userModelProvider = (UserModelProvider) Activator.
				getModelProvider("com.ibm.mashups.model.user");
		// Without a user model provider, reset fails with ObjectNotFoundException, which the
		// factory wraps as LocalizedIOException.
		if (userModelProvider == null) {
			throw new ObjectNotFoundException(new IOException("Can't find UserModelProvider"));
		}
		User user = userModelProvider.getCurrentUser(req);
		iResourcesInputSource.setCurrentUser(user);

		URI getNodeUri = uri;
		// Element 0 becomes the page ID and element 1, when present, the space ID. A one-element
		// result leaves spaceID null, and an empty array would throw
		// ArrayIndexOutOfBoundsException.
		pageSpaceId = Utils.getTargetNodeAndSpace(getNodeUri);
		String tmpPageId = pageSpaceId[0];
		String spaceID = null;
        if (pageSpaceId.length > 1)
        	spaceID = pageSpaceId[1];
        // properties must not be null here. Only the first value counts: json=a&json=b selects
        // "a".
        String[] json = properties.get("json");
        
        // When json is absent, the selection is left untouched rather than cleared.
        if ( null != json ) iResourcesInputSource.setJsonSelection(json[0]);
        
        iResourcesInputSource.setPageID( tmpPageId );
        iResourcesInputSource.setSpaceID(spaceID);
        iResourcesInputSource.setContext(iContext);
        iResourcesInputSource.setHttpRequest(req);
        iResourcesInputSource.setHttpResponse(resp);
        iResourcesInputSource.setParameters(properties);
        
        /*
         * Look up the page through the access control model
         */
        AcModelProvider acMP = (AcModelProvider) Activator.getModelProvider("com.ibm.mashups.model.ac");
        // The access check is skipped entirely when getModelProvider returns null.
        if ( null != acMP ) {
        	AcModel acModel = acMP.getAcModel(req, resp);
        	// The page ID from the URI is turned into an ObjectID, with null as the second
        	// argument.
        	ObjectID oknPage = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(tmpPageId, null);
        	// The found object is discarded; any exception findByID throws ends reset before the
        	// exiting log entry.
        	acModel.getLocator().findByID(oknPage);
        }
        
        if ( loggable )
            LOGGER.exiting(LOG_CLASS, "reset(uri, params, context)");
    }
    
    /**
     * No resources are held, so there is nothing to release.
     */
    public void dispose() {
        // nothing to do.
    }
}
