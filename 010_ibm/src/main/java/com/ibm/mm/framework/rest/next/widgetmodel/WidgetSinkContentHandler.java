package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Disposable;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.WireModelController;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.ModifiableWidgetNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.ModifiableEventNode;
import com.ibm.mashups.widget.itemset.ModifiableItem;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;
import com.ibm.mashups.wire.WireNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.registry.UrlWidgetProcessor;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Handler for incoming Atom/XML stream events. Takes a sequence of SAX
 * events and builds a widget model from that.
 */
@SuppressWarnings("unchecked")
public class WidgetSinkContentHandler extends AbstractSinkContentHandler {

    protected static final String  COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
    
    // The logger.
    private static final String LOG_CLASS = WidgetSinkContentHandler.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger( LOG_CLASS );

    static private final String EMPTY_STRING = ""; //$NON-NLS-1$

    // The WidgetModel provider.
    private final WidgetModelProvider widgetModelProvider;
    
    // The WidgetModelController provider.
    private final WidgetModelControllerProvider widgetModelControllerProvider;

    // The IAtomXMLReaderFactory.
    private final AtomXMLReaderFactory iAtomXMLReaderFactory;

    // The WidgetModel associated with this REST server.
    private WidgetModel widgetModel;

    // The WidgetModelController associated with this REST server.
    private WidgetModelController widgetModelController;
    
    // The model XML reader.
    private final WidgetXmlReader widgetXmlReader;

    // The model input source.
    private final WidgetInputSource widgetInputSource;
    
    // The modifiable widget definition/instance node to set the properties on
    private ModifiableWidgetNode modifiableNode;
    
    private String prefName;
    private boolean prefRO;
    private final Set<String> values = new LinkedHashSet<String>();

    private InternalWidgetEventHandler eventHandler = new InternalWidgetEventHandler();

    private String enableWidgetPersonalization =  Platform.getInstance().getConfigService().getString("com.ibm.mashups.widget.attributes.personalize.enabled"); //$NON-NLS-1$

    protected IdentificationService idService;

    /**
     * Creates the handler with the given providers and reader factory.
     */
    WidgetSinkContentHandler(final WidgetModelProvider widgetModelProvider,
            final WidgetModelControllerProvider widgetModelControllerProvider,
            final AtomXMLReaderFactory iAtomXMLReaderFactory)
            throws SAXException {

        this.widgetModelProvider = widgetModelProvider;
        this.widgetModelControllerProvider = widgetModelControllerProvider;
        this.iAtomXMLReaderFactory = iAtomXMLReaderFactory;

        // Create a new model reader and input source.
        this.widgetXmlReader = new WidgetXmlReader(this.iAtomXMLReaderFactory);
        this.widgetInputSource = new WidgetInputSource();
    }

    /**
     * doReset is called before parsing. All references to the widget structure of the
     * previous requests need to be removed and we need to set up references on the
     * things that are being handled.
     *
     * Locates the widget (definition) that's being modified or created and creates
     * a reference to a node that can be modified (see modifiableNode). On a PUT it then
     * clears all events and, for instances, all item sets except the idescriptor.
     *
     * The DELETE (removal) of a dependent sub-resource of a widget is not supported.
     */
    @Override
    protected void doReset(
        final URI uri,
        final String mode,
        final Map<String, String[]> params,
        final String mimeType,
        final Context context)
    throws SAXException {

        // Check if we're loggable.
        boolean loggable = LOGGER.isLoggable( LOG_LEVEL );

        // Log.
        if ( loggable ) {
            Object args[] = { uri, mode, params, mimeType, context };
            LOGGER.entering( LOG_CLASS, "doReset(uri, mode, params, mimeType, context)", args );
        }

        //----------------------------------------------------------------------
        // Retrieve the HTTP servlet request/response objects.
        //----------------------------------------------------------------------

        // Get the servlet request and response.
        final HttpServletRequest request = ContextUtil.getRequest(context);
        final HttpServletResponse response = ContextUtil.getResponse(context);
        
        // Method override handling
        String requestMethod = request.getHeader("X-Method-Override"); //$NON-NLS-1$

        if ( requestMethod != null ) {
            if ( ("POST".equals(requestMethod)) || ("PUT".equals(requestMethod)) ) { //$NON-NLS-1$ //$NON-NLS-2$
                _requestMethod = requestMethod;
            } else {
                _requestMethod = request.getMethod();
            }
        } else {
            _requestMethod = request.getMethod();
        }

        if ( loggable ) {
            LOGGER.log( LOG_LEVEL, "Request method is {0}", _requestMethod ); //$NON-NLS-1$
        }

        // We are assuming a URI of the format model://{scheme}/{instanceID|collection}
        String[] urlParts = Utils.getUriParts( uri.getScheme() + ":" + uri.getSchemeSpecificPart() ); //$NON-NLS-1$

        // Get the widget model.
        widgetModel = widgetModelProvider.getWidgetModel(request);

        // Get the model controller.
        try {
            widgetModelController = widgetModelControllerProvider
                    .createWidgetModelController(widgetModel, request);
        } catch (CannotInstantiateControllerException e) {
            throw new LocalizedSAXException(e);
        }
        
        // initialize the widget input source
        widgetInputSource.reset();
        widgetInputSource.setParameters(params);
        widgetInputSource.setRequest(request);
        widgetInputSource.setResponse(response);
        widgetInputSource.setContext(context);
        widgetInputSource.setRequestMethod(_requestMethod);
        
        String[] localeParam = params.get("locale"); //$NON-NLS-1$
        if (localeParam != null && localeParam.length > 0)
        	widgetInputSource.setLocale(LocalHelper.getLocale(localeParam[0]));
        else if (request.getLocale() != null)
        	widgetInputSource.setLocale(request.getLocale());
        else
        	widgetInputSource.setLocale(Constants.DEFAULT_LOCALE);
        
        if (mode != null)
        	widgetInputSource.setMode(mode);

        // Check the request method.
        if( _requestMethod.equalsIgnoreCase( "DELETE" ) ) { //$NON-NLS-1$

        	if ( loggable )
        	{
        		LOGGER.log( LOG_LEVEL, "Request type was DELETE, and not allowed on WidgetModel, ignoring" ); //$NON-NLS-1$
        	}
        	
        } else if( _requestMethod.equalsIgnoreCase( "POST" ) ) { //$NON-NLS-1$

        	try
        	{
        		// POST on a resource creates a new instance inserted relative to the
        		// addressed one; POST on the collection needs no preparation here
        		if (urlParts.length == 3){
                    modifiableNode = (ModifiableWidgetNode) widgetModelController.create (WidgetInstanceNode.class, null);

        			// the addressed resource must be a widget instance
        			ObjectIDImpl objectID = new ObjectIDImpl(urlParts[2]);
                	WidgetInstanceNode originalNode = widgetModelController.getLocator().findWidgetInstance(objectID);

                    if (originalNode == null)
                    {
                        throw new ObjectIDNotFoundException( objectID );
                    }

        			// the new instance is owned by the current user
        	        UserModelProvider modelProvider = (UserModelProvider) Activator.getModelProvider ("com.ibm.mashups.model.user"); //$NON-NLS-1$
        	        if (modelProvider == null)
        	        {
        	            throw new SAXException ("Can't find UserModelProvider");
        	        }

                    User currentUser = modelProvider.getCurrentUser (request);
                    if (currentUser != null)
                    {
                        if (modifiableNode instanceof ModifiableWidgetInstanceNode)
                            ((ModifiableWidgetInstanceNode) modifiableNode).setOwnerID (currentUser.getObjectID());
                    }
                
        			widgetModelController.insert(modifiableNode, originalNode);
        			
        		} else if ((urlParts.length == 2) && ("collection".equals(urlParts[1]))){
                    // No action required here
        		} else{
                    throw new IllegalArgumentException( "The request has a wrong format, either a resource or a collection need to be addressed" ); //$NON-NLS-1$
                }
        	}catch (Exception e){
        		throw new SAXException(e);
        	}

        } else if( _requestMethod.equalsIgnoreCase( "PUT" ) ) { //$NON-NLS-1$

            ObjectIDImpl objectID = new ObjectIDImpl(urlParts[2]);
            
            WidgetInstanceNode origNode = widgetModelController.getLocator().findWidgetInstance(objectID);

            if ( loggable )
            {
                LOGGER.log( LOG_LEVEL, "Request is update type (PUT), ID is {0}. Found node is {1}", new Object[] { urlParts[2], origNode } ); //$NON-NLS-1$
            }

            // check for a widget instance first
    		if (origNode != null){
    			
        		try {
                    modifiableNode = (ModifiableWidgetNode) widgetModelController.getModifiableNode (origNode);
                } catch (CannotInstantiateModifiableNodeException e) {
                    throw new LocalizedSAXException(e);
                }
        		
        	} else {
        		
        		// check if it's a definition
        		WidgetDefinitionNode origDefNode = widgetModelController.getLocator().findWidgetDefinitionByID(objectID);

        		if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "No WidgetInstance found, instead looking for WidgetDefinition. Found node is {0}", new Object[] { origDefNode } ); //$NON-NLS-1$
                }
                
        		if (origDefNode != null){
        			
            		try {
            		    modifiableNode = (ModifiableWidgetNode) widgetModelController.getModifiableNode (origDefNode);
                    } catch (CannotInstantiateModifiableNodeException e) {
                        throw new LocalizedSAXException(e);
                    }
            		
        		}
        	}
    		
    		if (modifiableNode != null)
    		{
        		/**
        		 * Wipe out the events and item sets of the existing node. If they are not
        		 * in the payload then they should not exist anymore.
        		 */
                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "Clearing events and itemsets." ); //$NON-NLS-1$
                }
                
        		// these are the widget events
        		Collection < ModifiableEventNode > evs = modifiableNode.getModifiableEvents();
        		evs.clear();
        		
        		// use the item set names to remove the item sets one by one
                if (modifiableNode instanceof WidgetInstanceNode)
                {
                    for (String itemSetName : modifiableNode.getItemSetNames())
                    {
                        // the idescriptor (widget impl. descriptor) is kept
                        if ("idescriptor".equals(itemSetName)) //$NON-NLS-1$
                        {
                            continue;
                        }
                        modifiableNode.removeItemSet(itemSetName);
                    }
                }
    		}
    		
        }else{
            // other methods currently not allowed
            throw new IllegalArgumentException( "The provided request method is not supported ( " + _requestMethod + " )" );  //$NON-NLS-1$//$NON-NLS-2$
        }
        
        // Log.
        if ( loggable ) {
            LOGGER.exiting( LOG_CLASS, "doReset(uri, mode, params, mimeType, context)" ); //$NON-NLS-1$
        }
    }

    @Override
    public void startPrefixMapping(final String prefix, final String uri)
        throws SAXException
    {
        super.startPrefixMapping(prefix, uri);

        eventHandler.startPrefixMapping(prefix, uri);
    }

	@Override
	public void endPrefixMapping ( final String prefix )
    throws SAXException
{
    super.endPrefixMapping ( prefix );

    eventHandler.endPrefixMapping ( prefix );
}

    /**
     * Receives the start element event. Collects widget preferences, sets the sandboxed flag
     * from portlet-entity and, for a portlet-definition with a definition URL, fetches the
     * widget definition and sets it on the input source.
     */
    @Override
    public void startElement(final String namespaceURI, final String localName,
            final String qualifiedName, final Attributes atts)
            throws SAXException {

        // Variables.
        String value;

        // Check if we're loggable.
        boolean loggable = LOGGER.isLoggable( LOG_LEVEL );

        // Log.
        if ( loggable ) {
            Object args[] = { namespaceURI, localName, qualifiedName, atts };
            LOGGER.entering( LOG_CLASS, "startElement(namespaceURI, localName, qualifiedName, atts)", args ); //$NON-NLS-1$
        }

        //----------------------------------------------------------------------
        // Attribute processing.
        //----------------------------------------------------------------------

        if ("portletpreferences".equals(localName)) { //$NON-NLS-1$

            this.prefName = atts.getValue("name"); //$NON-NLS-1$

            this.prefRO = false;
            if ("true".equalsIgnoreCase(atts.getValue("read-only"))) { //$NON-NLS-1$ //$NON-NLS-2$
                this.prefRO = true;
            }

            this.values.clear();

        } else if("base:value".equals(qualifiedName)) { //$NON-NLS-1$

            this.values.add(atts.getValue("value")); //$NON-NLS-1$

        } else if ("portlet-entity".equals(localName)) { //$NON-NLS-1$

            if (modifiableNode == null) {
                return;
            }

            // is this an instance ? if so, sandboxing must be set!
            if (modifiableNode instanceof ModifiableWidgetInstanceNode) {
                value = atts.getValue("model:sandboxed"); //$NON-NLS-1$

                if ( (value != null) && ("true".equals(value)) ) { //$NON-NLS-1$
                    ((ModifiableWidgetInstanceNode) modifiableNode).setSandboxed(true);
                } else {
                    ((ModifiableWidgetInstanceNode) modifiableNode).setSandboxed(false);
                }
            }

        } else if ("portlet-definition".equals(localName)) { //$NON-NLS-1$
            // the definition URL references the widget definition to use
            value = atts.getValue("http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/creation-context", "iwidget-definition-url"); //$NON-NLS-1$ //$NON-NLS-2$
            
            if (value != null) {

                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "Fetching widget reference from URL {0}", value ); //$NON-NLS-1$
                }
                
                WidgetDefinitionNode definitionNode =
                    UrlWidgetProcessor.fetchWidgetDefinition(value, widgetInputSource.getContext());
                
                if (definitionNode != null){
                    widgetInputSource.setWidgetDefinition(definitionNode);
                }
            }
        }

        //----------------------------------------------------------------------
        // Event processing.
        //----------------------------------------------------------------------

        // Handle the event.
        super.startElement(namespaceURI, localName, qualifiedName, atts);

        eventHandler.startElement( namespaceURI, localName, qualifiedName, atts );

        // Log.
        if ( loggable ) {
            LOGGER.exiting( LOG_CLASS, "startElement(namespaceURI, localName, qualifiedName, atts)" ); //$NON-NLS-1$
        }
    }
    
    @Override
    public void characters (final char[] ch, final int start, final int length)
        throws SAXException
    {
        super.characters ( ch, start, length );

        eventHandler.characters ( ch, start, length );
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qualifiedName)
            throws SAXException {
        super.endElement(namespaceURI, localName, qualifiedName);

        eventHandler.endElement(namespaceURI, localName, qualifiedName);
        
        if ("portletpreferences".equals(localName)) { //$NON-NLS-1$
            
            String[] v = values.toArray(new String[values.size()]);

            if ( modifiableNode == null )
            {
                System.err.println("ERROR happened during processing."); //$NON-NLS-1$
                return;
            }

            ModifiableItemSet is = (ModifiableItemSet)modifiableNode.
                getItemSet("attributes"); //$NON-NLS-1$
            
            if (is == null)
            {
                is = modifiableNode.addItemSet("attributes"); //$NON-NLS-1$
            }

            // arrays are not handled, only the first value is stored as a plain widget attribute
            if (v.length > 0)
            {
                is.setItemValue(prefName, v[0]);
            }
            ModifiableItem item = (ModifiableItem) is.getItem (prefName);
            if (item != null)
            {
                item.setReadOnly(prefRO);
            }

            // clear the state
            prefName = null;
            values.clear();

        } else if ("model:publish-event".equals(qualifiedName) || //$NON-NLS-1$
                "model:process-event".equals(qualifiedName)) { //$NON-NLS-1$

            if (modifiableNode == null) {
                return;
            }

            ModifiableEventNode nev = eventHandler.getEvent();
            if (nev == null) {
                return;
            }

            ModifiableEventNode oldNev = (ModifiableEventNode)modifiableNode.getEventByID(nev.getObjectID());

            if (oldNev != null) {
                try {

                    oldNev.removeDescriptions ();
                    for (Locale locale : (Collection<Locale>) (Collection) nev.getLocales ())
                    {
                        oldNev.setTitle (locale, nev.getTitle (locale));
                        oldNev.setDescription (locale, nev.getDescription (locale));
                    }

                    oldNev.setAlias(nev.getAlias());
                    oldNev.setPayloadType(nev.getPayloadType());
                } catch (CannotModifyPropertyException e) {
                    throw new SAXException (e);
                }
            } else {
                modifiableNode.addEvent(nev);
            }

            eventHandler.dispose ();
        }
    }


    @Override
    protected void handleEndOfDocument () throws SAXException
    {
        if (modifiableNode == null)
        {
            return;
        }

        try {

            // personalized instances are not committed when widget personalization is disabled
            boolean personalizeNode = true;
            
            if (modifiableNode instanceof ModifiableWidgetInstanceNode 
                    && ((ModifiableWidgetInstanceNode)modifiableNode).getOwnerID() != null) {
                if (enableWidgetPersonalization.equalsIgnoreCase("false")){ //$NON-NLS-1$
                    personalizeNode = false;
                }
            }
            if (personalizeNode) {
                widgetModelController.commit();
            }

            // Re-attach the events of the instance, taking over event IDs from the wires
            if ( modifiableNode instanceof WidgetInstanceNode )
            {
                // get the WidgetNode snapshot
                WidgetInstanceNode snapshot = widgetModel.getLocator().findWidgetInstance(modifiableNode.getObjectID());

                if ( snapshot != null )
                {
                    try
                    {
                        // we need a navigation model provider to see that one
                        NavigationModelControllerProvider navigationModelControllerProvider =
                            (NavigationModelControllerProvider) Activator.getModelControllerProvider ( "com.ibm.mashups.model.navigation" ); //$NON-NLS-1$

                        NavigationModelProvider navigationModelProvider =
                            (NavigationModelProvider)Activator.getModelProvider ( "com.ibm.mashups.model.navigation" ); //$NON-NLS-1$

                        NavigationModel navigationModel =
                            navigationModelProvider.getNavigationModel(this.widgetInputSource.getRequest());

                        NavigationModelController navigationModelController =
                            navigationModelControllerProvider.createNavigationModelController
                            (this.widgetInputSource.getRequest(), this.widgetInputSource.getResponse(), navigationModel);

                        WidgetModel widgetModel = widgetModelProvider.getWidgetModel(this.widgetInputSource.getRequest());
                        WidgetModelController controller = widgetModelControllerProvider
                        .createWidgetModelController(widgetModel);
                        WidgetWindowNode widgetWindow = widgetModel.getWidgetWindow(snapshot);

                        if ( widgetWindow != null )
                        {
                            LayoutModelController layoutModelController =
                                navigationModelController.getLayoutModelController (widgetWindow.getPageID());

                            // needed to replace the event IDs
                            WireModelController wireModelController = layoutModelController.createWireModelController (layoutModelController.getWireModel ());
                            
                            ModifiableWidgetInstanceNode modifiedNode = controller.getModifiableNode ( snapshot );

                            Collection < ModifiableEventNode > modifiableEvents = modifiedNode.getModifiableEvents();

                            Collection < ModifiableEventNode > eventsCopy = new ArrayList < ModifiableEventNode > ( modifiableEvents );

                            // clear the events and regenerate
                            modifiableEvents.clear ();

                            ObjectID widgetWindowID = widgetWindow.getObjectID ();

                            for ( ModifiableEventNode event : eventsCopy )
                            {
                                String currentWidgetID = event.getObjectID ().getIdentifier ();
                                String eventName = event.getName ();

                                // for all the wires left
                                Iterator < WireNode > i = wireModelController.iterator ();
                                while ( i.hasNext () )
                                {
                                    WireNode wire = i.next ();
                                    String uuid = wire.getSourceWidget ().getObjectID ().getIdentifier ();
                                    String eventUUID = wire.getSourceEvent ().getObjectID ().getIdentifier ();
                                    String sourceEventName = wire.getSourceEventName ();

                                    // if the widget window is the same and the event naming, but the UUID differs
                                    if ( widgetWindowID.getIdentifier ().equals ( uuid ) &&
                                         eventName.equals ( sourceEventName ) &&
                                        !currentWidgetID.equals ( eventUUID ) )
                                    {
                                        // take over the event ID of the wire
                                        event.setObjectID ( new ObjectIDImpl ( eventUUID, widgetWindowID.getUniqueName () ) );
                                    }
                                }

                                // finally, add the event
                                modifiedNode.addEvent ( event );
                            }

                            controller.commit();
                        }
                    }
                    catch ( CannotInstantiateControllerException e )
                    {
                        throw new SAXException ( e );
                    }
                    catch ( CannotInstantiateModifiableNodeException e )
                    {
                        throw new SAXException ( e );
                    }
                    catch ( ObjectNotFoundException e )
                    {
                        throw new SAXException ( e );
                    }
                }
            }

            // Set up the input source and generate the runtime content for the page
            // of the shared widget instance.
            if (this.modifiableNode instanceof WidgetInstanceNode) {
                WidgetInstanceNode node =
                    widgetModel.getLocator().findWidgetInstance(this.modifiableNode.getObjectID());
                if (node != null) {
                    if (node.getOwnerID() != null) { // personalized instance
                        this.widgetInputSource.setPersonalizedInstance(node);

                        try {
                            this.widgetInputSource.setSharedInstance(widgetModel.getSharedInstance(node));
                        } catch (ObjectNotFoundException e) {
                            throw new SAXException(e);
                        }
                    }else { //shared instance
                        WidgetDefinitionNode wNode = null;
                        try {
                            wNode = widgetModel.getWidgetDefinition(node);
                        } catch (ObjectNotFoundException e) {
                            throw new SAXException(e);
                        }
                        
                        this.widgetInputSource.setSharedInstance(node);
                        this.widgetInputSource.setWidgetDefinition(wNode);
                    }
                    try
                    {
                        WidgetWindowNode widgetWindow = widgetModel.getWidgetWindow(this.widgetInputSource.getSharedInstance());

                        if ( widgetWindow != null )
                        {
                            LmRuntimeContentUtil.generateRuntimeContent( widgetWindow.getPageID (), this.widgetInputSource.getRequest ( ), this.widgetInputSource.getResponse ( ) );
                        }
                    }
                    // errors while generating the runtime content are ignored
                    catch ( Throwable t )
                    {
                    }
                }
            }
            else if (this.modifiableNode instanceof WidgetDefinitionNode) {
                WidgetDefinitionNode node =
                    widgetModel.getLocator().findWidgetDefinitionByID(this.modifiableNode.getObjectID());
                this.widgetInputSource.setWidgetDefinition(node);
            }

            // Set the remaining input source values. 
            this.widgetInputSource.setLevels(-1);
            
        } catch (CannotCommitException e) {
            throw new SAXException (e);
        }
        
        // Clear the modifiable node for reuse
        this.modifiableNode = null;
    }

    @Override
    public DataSource getResponseDataSource () {
        // Configure the response data source provider.
        _respDataSource.setInputSource ( widgetInputSource );
        _respDataSource.setXmlReader ( widgetXmlReader );

        // Return the response data source provider.
        return( this._respDataSource );
    }

    /**
     * Interna helper class to handle widget events that are contains in the request. Also 
     * keeps namespace mappings of the document to resolve the event names.
     * 
     * Handles publish-event and process-event.
     */
    protected class InternalWidgetEventHandler extends XMLFilterImpl implements Disposable {

        /** prefix mappings current in the scope */
        private Map < String, String > prefixMappings = new HashMap < String, String > ();
        /** event level state */
        private ModifiableEventNode event = null;

        private  String currentLocale = null;
        private boolean titles = false;
        private boolean descriptions = false;
        
        private StringBuffer charBuffer = new StringBuffer();

        @Override
        public void startElement ( final String namespaceURI, final String localName, final String name, final Attributes atts )
        throws SAXException {

            boolean loggable = LOGGER.isLoggable( LOG_LEVEL );
            
            if ( "model:publish-event".equals ( name ) || "model:process-event".equals ( name ) ) { //$NON-NLS-1$ //$NON-NLS-2$
                if (modifiableNode == null){
                    return;
                }
                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "Element of type {0} found, creating new event.", name ); //$NON-NLS-1$
                }
                
                event = modifiableNode.createEvent(null);

                // an existing event carries its ID, client side IDs start with "cid:"
                String eventID = atts.getValue ( "id" ); //$NON-NLS-1$

                if ( eventID != null && !eventID.startsWith ( "cid:" ) ) { //$NON-NLS-1$
                    if ( loggable )
                    {
                        LOGGER.log( LOG_LEVEL, "Seems we hit an existing event, reusing ID {0}", eventID ); //$NON-NLS-1$
                    }
                    
                    // set the ObjectID object.
                    event.setObjectID ( new ObjectIDImpl ( eventID ) );
                } 
                else if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "Request contained a client side ID or no ID for the event" ); //$NON-NLS-1$
                }

                // Set publish/process flags
                if ( "model:publish-event".equals ( name ) ) //$NON-NLS-1$
                {
                    event.setPublished(true);
                }
                else if ( "model:process-event".equals ( name ) ) //$NON-NLS-1$
                {
                    event.setHandled(true);
                }
            }
            else if ("model:title".equals(name)) { //$NON-NLS-1$
                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "Title element is starting" ); //$NON-NLS-1$
                }
                this.titles = true;
            }
            else if ("model:description".equals(name)) { //$NON-NLS-1$
                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "Descriptions element is starting" ); //$NON-NLS-1$
                }
                this.descriptions = true;
            }
            else if ("base:nls-string".equals(name)){ //$NON-NLS-1$
                this.currentLocale = atts.getValue("xml:lang"); //$NON-NLS-1$
                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "nls-string element starting, lang is {0}", this.currentLocale ); //$NON-NLS-1$
                }
                
            }
            if ( this.charBuffer.length() > 0 ){
                this.charBuffer.delete(0, this.charBuffer.length());
            }

            super.startElement(namespaceURI, localName, name, atts);
        }

        @Override
        public void endElement(String namespaceURI, String localName, String name)
        throws SAXException
        {
            super.endElement(namespaceURI, localName, name);

            boolean loggable = LOGGER.isLoggable( LOG_LEVEL );
            
            if (this.event == null){
                return;
            }

            if ("model:qname".equals(name)){ //$NON-NLS-1$
                
                String eventName = this.charBuffer.toString();
                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "QName element ended, value is {0}", eventName ); //$NON-NLS-1$
                }

                QName qname = getQNameForString(eventName);
                this.event.setName(qname.toString ());
            }
            else if ("model:payload-type".equals(name)){ //$NON-NLS-1$
                String eventName = this.charBuffer.toString();
                if ( loggable )
                {
                    LOGGER.log( LOG_LEVEL, "Payload element ended, value is {0}", eventName ); //$NON-NLS-1$
                }

                QName qname = getQNameForString(eventName);
                this.event.setPayloadType (qname.toString());
            }

            else if ("model:title".equals(name)) { //$NON-NLS-1$
                this.titles = false;
            }
            else if ("model:description".equals(name)) { //$NON-NLS-1$
                this.descriptions = false;
            }
            else if ("base:nls-string".equals(name)) { //$NON-NLS-1$
                if (this.currentLocale == null)
                {
                    this.currentLocale = EMPTY_STRING;
                }

                String text = this.charBuffer.toString();
            
                if (this.titles){
                    try {
                        if ( loggable )
                        {
                            LOGGER.log( LOG_LEVEL, "nls-string ended, title mode: {0}", text ); //$NON-NLS-1$
                        }
                        this.event.setTitle(LocalHelper.getLocale(this.currentLocale), text);
                    } catch (CannotModifyPropertyException e) {
                        throw new SAXException(e);
                    }
                }
                if (this.descriptions){
                    try {
                        if ( loggable )
                        {
                            LOGGER.log( LOG_LEVEL, "nls-string ended, description mode: {0}", text ); //$NON-NLS-1$
                        }
                        this.event.setDescription(LocalHelper.getLocale(this.currentLocale), text);
                    } catch (CannotModifyPropertyException e) {
                        throw new SAXException(e);
                    }
                }
                
                // reset the current locale
                this.currentLocale = null;
            }
        }

        /**
         * Takes a name and creates a QName for that based on the prefix mappings.
         * 
         * @param name the name, optionally prefixed
         * @return the QName, with the namespace URI if the prefix is mapped
         */
        private QName getQNameForString(String name) {
            String name1 = null;
            String name2 = null;
            String nsURI = null;
            
            // strip the prefix, if there is one
            if (name.indexOf(":") > -1){ //$NON-NLS-1$
                String[] parts = name.split(":"); //$NON-NLS-1$
                name1 = parts[0];
                if (parts.length > 1){
                    name2 = parts[1]; 
                }else{
                    name2 = name;
                    name1 = null;
                }
            }else{
                name2 = name;
            }

            // check if it's mapped and look up the name space uri for the prefix
            if (name1 != null){
                nsURI = this.prefixMappings.get(name1);
            }

            QName qname = null;
            
            // pick the right constructor
            if (nsURI != null){
                qname = new QName(nsURI, name2);
            }else{
                qname = new QName(name2);
            }
            
            return qname;
        }

       @Override
        public void startPrefixMapping ( final String prefix, final String uri )
            throws SAXException
        {
           // Check if we're loggable.
           boolean loggable = LOGGER.isLoggable( LOG_LEVEL );

           // store this for later QName generation
           this.prefixMappings.put(prefix, uri);

           if ( loggable ) {
               Object args[] = { prefix, uri };
               LOGGER.log( LOG_LEVEL, "Starting prefix mapping {0} -> {1}", args );  //$NON-NLS-1$
           }
           
            super.startPrefixMapping ( prefix, uri );
        }

        @Override
        public void endPrefixMapping(String prefix)
            throws SAXException
        {
            super.endPrefixMapping ( prefix );

            this.prefixMappings.remove(prefix);
        }

        @Override
        public void characters(char[] ch, int start, int length)
            throws SAXException
        {
            super.characters ( ch, start, length );

            this.charBuffer.append(ch, start, length);
        }

        public ModifiableEventNode getEvent () 
        {
            return event;
        }

        public void dispose ()
        {
            event = null;
        }
    }

}
