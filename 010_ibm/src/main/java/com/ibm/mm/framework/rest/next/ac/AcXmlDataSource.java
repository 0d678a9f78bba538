/*
 * Builds the Atom response for GET requests on access control feeds. reset reads the servlet
 * request and response from the context, splits the raw URI into parts and fills one AcBean with
 * mode, parameters, method, link base URL and user model. It then picks one of four static
 * handlers by feed kind (resource, role, member or access); each loads data through the
 * AccessControlService and stores it in the same bean. getSource wraps that bean in an
 * AcInputSource and pairs it with an AcXmlReader as a SAXSource, so reset has to run before
 * getSource for the output to reflect the request.
 */
package com.ibm.mm.framework.rest.next.ac;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.Member;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlService;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlServiceImpl;
import com.ibm.mm.framework.rest.next.ac.utils.URIHelper;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import java.net.URLDecoder;
import com.ibm.portal.resolver.data.XmlDataSource;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Cache-control data source whose max-age is looked up under its own access control key.
 */
public class AcXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource
{
    private static final String LOG_CLASS = AcXmlDataSource.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    private static final String COPYRIGHT = "Licensed Materials - Property of Example, , (C) 5724-U69 " + //$NON-NLS-1$
                                            "Copyright Example Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Key under which the max-age setting for access control data sources is read;
     * getMaxAgeConfigKey returns it.
     */
    private static final String AC_MAX_AGE_CONFIG_KEY = "http.ac.max-age";
    
    private static LogMgr logger = Log.get(AcXmlDataSource.class);
    /**
     * One bean per instance: reset fills it and every source built by getSource reads this same
     * object.
     */
    private final AcBean        inputBean = new AcBean();
    private final XMLReader     acXmlReader;
    private final AccessControlService accessControlService;

    /**
     * Unlike the sink content handler, the service here is built without an input source, and the
     * reader comes from the shared factory singleton.
     */
    public AcXmlDataSource() throws SAXException {
        this.acXmlReader = new AcXmlReader(AtomXMLReaderFactoryImpl.SINGLETON);
        this.accessControlService = new AccessControlServiceImpl();
    }

    public String getContentType() {
      return "application/atom+xml";
    }

    public void reset(URI uri, String mode, URI requestedURI,Map<String, String[]> params,Context context) throws MalformedUrlException ,ObjectIDNotFoundException
    {
        HttpServletRequest req = ContextUtil.getRequest(context);
        HttpServletResponse resp = ContextUtil.getResponse(context);

        // Rebuilds the URI from the scheme and the raw scheme-specific part, which keeps percent
        // escapes and the query but drops any fragment; for example "x:/a%20b?q#f" becomes
        // "x:/a%20b?q" before it is split.
        String uriString = uri.getScheme()+":"+uri.getRawSchemeSpecificPart();
        String[] uris = Utils.getUriParts(uriString);
        inputBean.setMode(mode);
        inputBean.setParams(params);
        inputBean.setRequestMethod(req.getMethod());
        inputBean.setUrlPath(ContextUtil.computeLinkBaseUrl(req));
        inputBean.setUserModel(accessControlService.getUserModelProvider().getUserModel());
        // The service gets the current request and response before any handler below calls it.
        accessControlService.setRequestResponse(req, resp);
        URIHelper uriHelper;
        try {
        	uriHelper = new URIHelper(uris);
        	inputBean.setUriHelper(uriHelper);
          //Process  method specific information here
        	if(uriHelper.isResourceFeed()){
        		handleResourceGetRequest(uriHelper,accessControlService,inputBean);
    		}else if (uriHelper.isRoleFeed()){
    			handleRoleGetRequest(uriHelper,accessControlService,inputBean);
    		}else if (uriHelper.isMemberFeed()){
    			handleMemberGetRequest(uriHelper,accessControlService,inputBean);
    		}else if(uriHelper.isAccessFeed()){
    			handleAccessGetRequest(uriHelper,accessControlService,inputBean);
    		}
        }catch(ModelException ime){
        	// A model failure in any handler reaches the caller as a MalformedUrlException.
        	throw new MalformedUrlException(ime);
        }
    }
	/**
	 * Populates the resource fields in the acBean for a resource feed get request.
	 * @param uriHelper
	 * @param accessControlService
	 * @param inputBean
	 * @throws ModelException
	 */
	static void handleResourceGetRequest(URIHelper uriHelper,AccessControlService accessControlService,AcBean inputBean) throws ModelException{
	   	// The resource is stored both as the requested resource and as a one-element list, so
	   	// list-based output sees it too.
	   	AcResource resource = accessControlService.getResource(uriHelper.getFeedType(), uriHelper.getResourceID());
   		List resources = new ArrayList(1);
   		resources.add(resource);
   		inputBean.setRequestedResource(resource);
   		inputBean.setResources(resources);
           
	}
	/**
	 * This method assumes that it is processing a role feed get request.
	 * @param uriHelper
	 * @param accessControlService
	 * @param inputBean
	 * @throws ModelException
	 */
	static void handleRoleGetRequest(URIHelper uriHelper, AccessControlService accessControlService,AcBean inputBean) throws ModelException, MalformedUrlException{
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) LOGGER.entering(LOG_CLASS,"handleRoleGetRequest (uriHelper, accessControlService, inputBean)",new Object[]{uriHelper,accessControlService,inputBean}); //$NON-NLS-1$
        AcFeedType ft = uriHelper.getFeedType();
        AcResource resource = accessControlService.getResource(ft, uriHelper.getResourceID());
        Role role;
        List roles = null;
      	// A role collection returns several roles, optionally filtered by type; otherwise one role
      	// is looked up by the name in the URI.
      	if(uriHelper.isRoleCollectionFeed()){
      		String type = null;
      		// The filter parameter must look like "type=<value>"; for example "type=editor" splits
      		// into ["type", "editor"] and yields "editor", while "name=x" or "type=a=b" (three
      		// parts) yield null, meaning no type filter.
      		String typeFilter = getParameter(inputBean.getParams(),"filter");
      		if(typeFilter != null){
      			String[] nv = typeFilter.split("=");
      			type = (nv.length == 2) && "type".equals(nv[0]) ? nv[1] : null;
      			if( type != null){
      				try {
						// Decodes escapes in the value, such as "%20" becoming a space; a
						// malformed escape makes URLDecoder throw, which is reported as a
						// malformed URL.
						type = URLDecoder.decode(type, "UTF-8");
					} catch (Exception e) {
						throw new MalformedUrlException();
					}
      			}
      		}
      		// type stays null when the parameter is absent or does not match the expected form.
      		roles = accessControlService.getRoles(ft, resource,type);
      	} else {
              // Only a single-role request sets the requested role; both branches store a roles
              // list so output code can read one field either way.
              role = accessControlService.getRole(ft, resource, uriHelper.getRoleName());
      		inputBean.setRequestedRole(role);
      		roles = new ArrayList(1);
      		roles.add(role);
      	}
      	inputBean.setRequestedResource(resource);
      	inputBean.setRoles(roles);
		if (isLoggable) LOGGER.exiting(LOG_CLASS,"handleRoleGetRequest (uriHelper, accessControlService, inputBean)"); //$NON-NLS-1$
	}
	/**
	 * Returns the first value for the key, or null when the key is missing or maps to an empty
	 * array; for example {"filter": ["type=x", "type=y"]} gives "type=x".
	 */
	static String getParameter(Map<String, String[]> i_filters, String i_key){
		String[] filterValues = i_filters.get(i_key);
		return ((filterValues != null) && (filterValues.length>0)) ? filterValues[0] : null;
	}
	/**
	 * This method assumes that it is processing a member feed get request.
	 * @param uriHelper
	 * @param accessControlService
	 * @param inputBean
	 * @throws ModelException
	 */
	static void handleMemberGetRequest(URIHelper uriHelper,AccessControlService accessControlService,AcBean inputBean)throws ModelException{
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) LOGGER.entering(LOG_CLASS,"handleMemberGetRequest (uriHelper, accessControlService, inputBean)",new Object[]{uriHelper,accessControlService,inputBean}); //$NON-NLS-1$
        AcFeedType ft = uriHelper.getFeedType();
        AcResource resource = accessControlService.getResource(ft, uriHelper.getResourceID());
        Member member;
        List members;
      	// A member collection lists all members of the role named in the URI; otherwise one member
      	// is looked up by member ID within that role.
      	if(uriHelper.isMemberCollectionFeed()){
      		if(isLoggable)LOGGER.logp(LOG_LEVEL,LOG_CLASS,"handleMemberGetRequest (uriHelper, accessControlService, inputBean)","URI is membercollection."); //$NON-NLS-1$ //$NON-NLS-2$
      		
      	members=  accessControlService.getMembers(ft, resource, uriHelper.getRoleName());
      	} else {
      		member =  accessControlService.getMember(ft,resource, uriHelper.getMemberID(),uriHelper.getRoleName());
      		members = new ArrayList(1);
      		members.add(member);
      	}
      	inputBean.setRequestedResource(resource);
      	inputBean.setMembers(members);
		if (isLoggable) LOGGER.exiting(LOG_CLASS,"handleMemberGetRequest (uriHelper, accessControlService, inputBean)"); //$NON-NLS-1$
	}
	/**
	 * This method assumes that it is processing an access feed get request.
	 * @param uriHelper
	 * @param accessControlService
	 * @param inputBean
	 * @throws ModelException
	 */
	static void handleAccessGetRequest(URIHelper uriHelper,AccessControlService accessControlService,AcBean inputBean)throws ModelException{
      	// Only the resource ID is used here; the feed type is not consulted and the requested
      	// resource is not set on the bean.
      	inputBean.setResourceAccess(accessControlService.getResourceAccess( uriHelper.getResourceID()));
	}
    /**
     * Gets a new XML source that feeds the AcBean prepared in reset into the
     * access control XML reader.
     *
     * @return a XML source.
     *
     * @throws TransformerException in case of an error.
     * @throws SAXException in case of an error.
     * @throws IOException in case of an error.
     *
     * @see com.ibm.portal.resolver.data.XmlDataSource#getSource()
     */
    @Override
    public Source getSource() throws TransformerException, SAXException, IOException {
    	if (logger.isTraceEntryExitEnabled())
    		logger.traceEntry("getSource()");
  	
    	if (logger.isTraceEntryExitEnabled())
    		logger.traceExit("getSource()");

    	// A fresh input source is made on each call but wraps the shared bean, so the SAXSource
    	// makes the access control reader emit XML from whatever reset last stored.
    	AcInputSource iAcInputSource = new AcInputSource();
    	iAcInputSource.setAcBean(this.inputBean);
    	return new SAXSource(acXmlReader, iAcInputSource);
    }

    /**
     * Dispose of this data source.
     */
    @Override
    public void dispose()
    {
    }
    /**
     * Returns a config key to be used for retrieving max-age settings for AC data sources.
     * @return Config key for AC max age. 
     */
    @Override
    public String getMaxAgeConfigKey()
    {
    	// Constant key, independent of feed kind or request.
    	return AC_MAX_AGE_CONFIG_KEY;
    }
}
