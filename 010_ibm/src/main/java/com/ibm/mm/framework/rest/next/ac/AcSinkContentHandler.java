package com.ibm.mm.framework.rest.next.ac;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.ModifiableAcResource;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.user.Entity;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlService;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlServiceImpl;
import com.ibm.mm.framework.rest.next.ac.utils.URIHelper;
import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The access control feed content handler. In addition to processing SAX events, the
 * content handler provides the data source that is returned as the result of
 * uploading content from a client.
 */
public class AcSinkContentHandler extends AbstractSinkContentHandler {
    static final private String COPYRIGHT = "Licensed Materials - Property of Example, , (C) 5724-U69 " + //$NON-NLS-1$
                                            "Copyright Example Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = AcSinkContentHandler.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    private AccessControlService accessControlService;
    private URIHelper uriHelper;
    /**
     * Set by handleResourcePutRequest and cleared by doReset. Owner and role-block elements in the body, and
     * the save at end of document, act on this object.
     */
    private ModifiableAcResource modifiableResource;
    /**
     * Owner and role-block elements are ignored until a resource-config element has been seen.
     */
    private boolean isResourceConfig = false;

    private final AtomXMLReaderFactory iAtomXMLReaderFactory;
    private final AcXmlReader           iSpaceModelFeed;
    private final AcInputSource         iAcInputSource;

    /**
     * The AcBean is created once here and reused for every request handled by this instance. The
     * same input source backs the response reader and the default AccessControlService.
     */
    public AcSinkContentHandler(AtomXMLReaderFactory inAtomXMLReaderFactory) throws SAXException {
        this.iAtomXMLReaderFactory = inAtomXMLReaderFactory;
        this.iSpaceModelFeed = new AcXmlReader(this.iAtomXMLReaderFactory);
        iAcInputSource = new AcInputSource();
        iAcInputSource.setAcBean(new AcBean());
        this.accessControlService = new AccessControlServiceImpl(iAcInputSource);
    }
    /**
     * Set an explicit AccessControlService implementation
     * @param service the AccessControlService implementation to use.
     */
    public void setAccessControlService(AccessControlService service){
    	accessControlService = service;
    }
    /**
     * Parses the request URI, applies DELETE requests on resource, role and
     * member feeds and PUT requests on resource feeds, and then initializes
     * the AcBean used for the response.
     *
     * @param uri
     *        The URI used to address the requested resource.
     *
     * @param mode
     *        The requested mode.
     *
     * @param params
     *        The request parameters.
     *
     * @param selectedElement
     *        Representation of the element currently selected from the
     *        collection resource for processing.
     */
    @Override
    protected void doReset(URI uri, String mode, Map<String, String[]> params, String selectedElement, Context context) throws SAXException {
        HttpServletRequest req = ContextUtil.getRequest(context);
        HttpServletResponse resp = ContextUtil.getResponse(context);
        // Rebuilds the URI without the fragment while keeping the query and any percent-escapes
        // undecoded, so URIHelper sees the raw path parts.
        String uriString = uri.getScheme()+":"+uri.getRawSchemeSpecificPart();
        String[] uris = Utils.getUriParts(uriString);
        // The service needs the request and response before any delete or put call below.
        accessControlService.setRequestResponse(req, resp);
              //Process  method specific information ..
        isResourceConfig = false;
        modifiableResource = null;
        try{
        	this.uriHelper = new URIHelper(uris);
        	
        	// Only DELETE and PUT change state here. Other methods go straight to bean
        	// initialization, and creation happens later in startElementEx while the body is
        	// parsed.
        	if(_requestMethod.equalsIgnoreCase("DELETE")){
        		 if(uriHelper.isResourceFeed()){
            		handleResourceDeleteRequest(uriHelper,params);
        		}else if (uriHelper.isRoleFeed()){
        			handleRoleDeleteRequest(uriHelper,params);
        		}else if (uriHelper.isMemberFeed()){
        			handleMemberDeleteRequest(uriHelper,params);
        		}
        	}else if(_requestMethod.equalsIgnoreCase("PUT")){
        		// PUT removes the existing role blocks before the body is parsed. Role-block
        		// elements in the body therefore replace the old blocks instead of adding to them.
        		if(uriHelper.isResourceFeed()){
        			handleResourcePutRequest(uriHelper,params);
        		}
        	}
        }catch (ModelException e){
            // doReset may only throw SAXException, so model and URL errors are wrapped.
            throw new SAXException(e);
        }catch(MalformedUrlException mue){
        	throw new SAXException(mue);
        }
        //Common AcBean intialization
        iAcInputSource.getAcBean().setURI(uri);
        iAcInputSource.getAcBean().setContext(context);
        iAcInputSource.getAcBean().setMode(mode);
        iAcInputSource.getAcBean().setParams(params);
        iAcInputSource.getAcBean().setRequestMethod(req.getMethod());
        iAcInputSource.getAcBean().setUrlPath(ContextUtil.computeLinkBaseUrl(req));
        
        iAcInputSource.getAcBean().setUserModel(accessControlService.getUserModelProvider().getUserModel());
        accessControlService.setRequestResponse(req, resp);
        try{
        	// A second URIHelper built from the same parts is stored in the bean. Here a parse
        	// failure surfaces as InvalidParameterException.
        	URIHelper uriHelper = new URIHelper(uris);
        	iAcInputSource.getAcBean().setUriHelper(uriHelper);
        }catch(InvalidParameterException ipe){
        	throw new SAXException(ipe);
        }
    }
	private void handleResourceDeleteRequest(URIHelper uriHelper, Map<String, String[]> params) {
		// Nothing to do for resource feeds.
	}
	private void handleRoleDeleteRequest(URIHelper uriHelper,Map<String, String[]> params) throws ModelException {
		accessControlService.deleteRole(uriHelper.getFeedType(), uriHelper.getRoleName(), uriHelper.getResourceID());
	}
	private void handleMemberDeleteRequest(URIHelper uriHelper,Map<String, String[]> params) throws ModelException{
		accessControlService.deleteMember(uriHelper.getFeedType(), uriHelper.getMemberID(), uriHelper.getRoleName(), uriHelper.getResourceID());
	}
	private void handleResourcePutRequest(URIHelper uriHelper,Map<String, String[]> params) throws ModelException{
			// Kept in a field so that body elements and the end-of-document save work on the same
			// resource instance.
			modifiableResource = accessControlService.getModifiableResource(uriHelper.getFeedType(),uriHelper.getResourceID());
			modifiableResource.removeRoleBlocks();					
	}
    /**
     * This method is called for each new XML element encountered in the content
     * feed.
     *
     * Members are created while processing a member feed and roles while
     * processing a role feed. Within a resource configuration the owner is set
     * and role blocks are created on the modifiable resource.
     *
     * @param uri
     *        XML namespace URI
     *
     * @param localName
     *        The name of the element on which the startElementEx method is
     *        called.
     *
     * @param qName
     *        The qualified name of the element. If the element does not have a
     *        namespace, or if the XML namespace support has been turned off
     *        this parameter can be an empty String.
     *
     * @param attrs
     *        The attributes attached to the element. If there are no
     *        attributes, this parameter is an empty Attributes object.
     *
     * @see com.ibm.mashups.rest.next.AbstractSinkContentHandler#startElementEx(java.lang.String,
     *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    protected void startElementEx(String uri, String localName,
                                  String qName, Attributes attrs)
            throws SAXException {
    	boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) LOGGER.entering(LOG_CLASS,"startElementEx(namespaceURI, localName, qualifiedName, atts)",new Object[]{uri,localName,qName,attrs}); //$NON-NLS-1$
            try{
    			  // Only elements in the access-control namespace are acted on. A member element
    			  // creates a member only when the URI is a member feed; on other feeds its
    			  // attributes are read and dropped.
    			  if ("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0".equals(uri) && "member".equals(localName)) {
    				  	//If we see a member while processing member feed,  make the changes.
    					String id = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "id");
    					String didname = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "DN");
    					String displayName = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "display-name");
    					String type = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "type");
    					
    					if(uriHelper.isMemberFeed()){
    						if(isLoggable) LOGGER.logp(LOG_LEVEL,LOG_CLASS,"startElementEx(namespaceURI, localName, qualifiedName, atts)","URI is Memberfeed, create member."); //$NON-NLS-1$ //$NON-NLS-2$
    						accessControlService.createMember(uriHelper.getFeedType(), uriHelper.getRoleName(), uriHelper.getResourceID(), 
    								id, didname, displayName, type);
    					}
    				}else if ("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0".equals(uri) && "role".equals(localName)) {
    					//If we see a role while processing rolefeed,  make the changes.
    					
    					String type = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0","type");
    					// These two attributes come from the creation-context namespace, not the
    					// access-control one.
    					String roleTypes = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/creation-context","role-types");
    					String resourceId = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/creation-context","resource-id");
    					AcFeedType rft = uriHelper.getFeedType();
    					// The type attribute must be present, because getValue returns null for a
    					// missing attribute and contains would then throw.
    					if(type.contains("@")){
    						//A type containing '@' maps to the access feed.
    						rft = AcFeedType.AC;
    					}
    					if(uriHelper.isRoleFeed()){
    						if(isLoggable)LOGGER.logp(LOG_LEVEL,LOG_CLASS,"startElementEx(namespaceURI, localName, qualifiedName, atts)","URI is rolefeed, create createRole."); //$NON-NLS-1$ //$NON-NLS-2$
    						accessControlService.createRole(rft, type, roleTypes, resourceId);
    					}
    				}else if ("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0".equals(uri) && "resource-config".equals(localName)) {
    						isResourceConfig =true;
    				}else if ("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0".equals(uri) && "owner".equals(localName)) {
    						if(isResourceConfig && modifiableResource != null){
    							//Get and store the owner id.
    							String id = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "id");
    							// The owner is resolved from its id to an Entity through the
    							// service before it is set on the resource.
    							Entity e = accessControlService.getEntity(id);
    							modifiableResource.setOwner(e);
    					}
    				}else if ("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0".equals(uri) && "role-block".equals(localName)) {
    					if(isResourceConfig && modifiableResource != null){
    						String blockType = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "block-type");
    						String permission = attrs.getValue("http://www.ibm.com/xmlns/prod/lotus/access-control/v1.0", "type");
    						// Get block type and permission .. Create role block. 
    						modifiableResource.createRoleBlock(AcBlockType.getByName(blockType), AcPermission.getByName(permission));
    					}
    				}
            }catch (ModelException me){
            	// A model failure aborts the parse as a SAXException.
            	throw new SAXException(me);
            }
        if (isLoggable) LOGGER.exiting(LOG_CLASS,"startElementEx(namespaceURI, localName, qualifiedName, atts)"); //$NON-NLS-1$
        return;
    }
    /**
     * Handle the end of the document. Unless the request is a DELETE, the
     * modifiable resource is saved.
     *
     * @throws LocalizedSAXException
     */
    @Override
    protected void handleEndOfDocument() throws SAXException {
    	boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) LOGGER.entering(LOG_CLASS,"handleEndOfDocument ()", new Object[0]); //$NON-NLS-1$
        // Nothing is saved for DELETE or when no request method is known. For DELETE the sink does
        // not parse a body at all.
        if(_requestMethod == null || _requestMethod.equalsIgnoreCase("DELETE"))
        	return;
       
        
        try 
        {
        	saveModifiableResource();
        }
        catch (ModelException e) 
        {
            throw new LocalizedSAXException(e);
        }
        if (isLoggable) LOGGER.exiting(LOG_CLASS,"handleEndOfDocument ()"); //$NON-NLS-1$
    }

    /**
     * Saves the modifiable resource through the access control service.
     *
     * @throws ModelException 
     */
    private void saveModifiableResource() throws ModelException{
    	accessControlService.save(modifiableResource);
    }
    @Override
    public DataSource getResponseDataSource()
    {
    	AcFeedType ft;
    	AcResource resource = null;
    	try{
    		  // Any failure while loading the resource is logged. The bean keeps what doReset
    		  // put in it, and the data source is still returned.
    		  ft = uriHelper.getFeedType();
        	  AcBean acBean = iAcInputSource.getAcBean();
        	  resource = this.accessControlService.getResource(ft, uriHelper.getResourceID());
        	// Only resource feeds refresh the requested resource. Role and member feeds return the
        	// bean as doReset left it.
        	if(uriHelper.isResourceFeed()){
        		acBean.setRequestedResource(resource);
        		List resources = new ArrayList(1);
        		resources.add(resource);
        		acBean.setResources(resources);
         	} else if (uriHelper.isRoleFeed()){
         		
         	} else if (uriHelper.isMemberFeed()){
         		
         	}
    	}catch(Exception e){
    		LOGGER.logp(Level.WARNING, LOG_CLASS, "getResponseDataSource()", e.getMessage(), e); //$NON-NLS-1$
    	}
      	// The response streams the shared AcBean through the access control reader.
      	_respDataSource.setInputSource(iAcInputSource);
    	_respDataSource.setXmlReader(iSpaceModelFeed);
      return _respDataSource;  
    }
}
