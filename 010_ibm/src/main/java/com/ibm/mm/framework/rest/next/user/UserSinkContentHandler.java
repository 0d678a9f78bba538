/*
 * Applies a posted user document to stored user settings and supplies the response feed. During
 * parsing, each entry collects the text of attribute values whose names start with
 * "com.ibm.mashups.user". When the entry ends, commit writes them into the metadata of the
 * navigation root's fragment and of the current user, removing older user-prefixed names that were
 * not posted. doReset must run for each request before parsing, so the shared UserInputSource
 * holds that request's options when getResponseDataSource hands it to the reader that renders the
 * response.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.user.exception.UserRESTMalformedUriException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserSinkContentHandler extends AbstractSinkContentHandler {
	
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$ 
	"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
	"by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The reader and input source are created once per handler and reused across requests; doReset
	 * refreshes the input source.
	 */
	private final AtomXMLReaderFactory _atomReaderFactory; 
    private final UserXmlReader _userXmlReader; 
    private final UserInputSource _userInputSource; 
	/**
	 * Values of the entry being parsed, keyed by attribute name; rebuilt at the start of each
	 * entry.
	 */
	private Map<String, String> attributes; 
	/**
	 * Name of the attribute being read, or null when its values are to be ignored.
	 */
	private String name;
	private StringBuilder _currentCharBuffer = null;
	protected IdentificationService idService;
	private final NavigationModelProvider iNavModelProvider;
	private final NavigationModelControllerProvider _navigationModelController;
	private final UserModelProvider _userModelProvider;   
	
    public UserSinkContentHandler(UserModelProvider userModelProvider,
    		NavigationModelProvider navModelProvider,
    		NavigationModelControllerProvider navModelController,
    		AtomXMLReaderFactory atomReaderFactory)
		throws SAXException {
		super();
		_userModelProvider= userModelProvider;  
		name = null;
		_currentCharBuffer=null;
        _atomReaderFactory = atomReaderFactory;
        _userXmlReader = new UserXmlReader(_atomReaderFactory);
        _userInputSource = new UserInputSource();
        iNavModelProvider = navModelProvider; 
        _navigationModelController = navModelController; 
	}

	protected void handleEndOfDocument() throws SAXException {
	}

	/**
	 * Clears the previous request's state before setting up this one; if the URI can't be parsed
	 * or decoded, the feed options stay null.
	 */
	protected void doReset(URI uri, String method, Map<String, String[]> parameters, String data, Context context) throws SAXException {
		_userInputSource.reset();
		_userXmlReader.setContext(context);
		_userInputSource.setRequest(ContextUtil.getRequest(context));
		try {
			_userInputSource.setUserFeedOptions(new UserFeedOptions(uri, null, parameters, context));
		} catch (UnsupportedEncodingException e) {
		} catch (UserRESTMalformedUriException e) {
		}
		_userInputSource.setUserModelProvider(_userModelProvider); 
		_userInputSource.setParameters(parameters);
	}

	protected void handleStartElementEntry(Attributes attrs) throws SAXException {
		super.handleStartElementEntry(attrs);
		// A fresh map per entry keeps one entry's values out of the next.
		attributes = new HashMap<String, String>();
		name = null;
		endCharBuffer();
	}
    
	protected void startElementEx(String uri, String localName, String qName, Attributes attrs) throws SAXException 
	{
    	
        // A name outside the user prefix leaves name null, so endElement skips that attribute's
        // values.
        if ("attribute".equals(localName)) 
        {
        	name = null;
            String tempName = attrs.getValue("name"); 
            if(tempName != null && tempName.startsWith("com.ibm.mashups.user"))
            	name = tempName;
        }
    }
    
    public void endElement(String uri, String localName, String qName) 
    throws SAXException 
    {
    	// Matches the element name regardless of case; a repeated value for the same name replaces
    	// the earlier one in the map.
    	if ("attributeValue".equalsIgnoreCase(localName)){
    		if(name != null)
    		{
    			attributes.put(name, _currentCharBuffer.toString());
    		}
    		else if ("attribute".equals(localName)) 
                name = null;
    	}
        // Because the buffer is dropped at every end tag, an attributeValue holds only the text
        // received since the previous end tag.
        endCharBuffer();
    }
    /**
     * Each entry is committed as soon as it ends, so a document with several entries writes
     * several times, and each write removes user-prefixed names the earlier entries set but this
     * one does not post.
     */
    protected void handleEndElementEntry() throws SAXException {
    	super.handleEndElementEntry();
    	commit();
    	name=null;
    }
    
    /**
     * Synchronized on the handler, so commits through one handler run one at a time.
     */
    private synchronized void commit() throws SAXException {
		HttpServletRequest request = _userInputSource.getRequest(); 
		HttpServletResponse response = null; 
		try {
			// No response is available here, so the controller gets null; with no navigation model
			// nothing is written.
			NavigationModel navigationModel = iNavModelProvider.getNavigationModel(request);
			NavigationModelController navigationModelController = _navigationModelController.createNavigationModelController(request, response, navigationModel);
			
			if(navigationModel != null) 
			{
				// User settings live on the root fragment of the navigation root's node; if that
				// fragment is missing it is created and inserted first.
				FragmentModelController fragmentModelController = navigationModelController.getFragmentModelController(
        			((NavigationNode)navigationModel.getRoot()).getObjectID());
				FragmentNode currentNode = fragmentModelController.getRoot();
	    		boolean newNode = false;
	    		if(currentNode == null)  {
		    		currentNode = (FragmentNode)fragmentModelController.create(FragmentNode.class,null);
		    		fragmentModelController.insert(currentNode, null,null);
		    		newNode = true;
	    		}
	    		ModifiableFragmentNode modNode = fragmentModelController.getModifiableNode(currentNode) ;
	    		ModifiableMetaData meta = modNode.getModifiableMetaData();
	    		User currentUser = _userModelProvider.getCurrentUser(request);
	    		// A new node has nothing to remove. For an existing node with
	    		// com.ibm.mashups.user.a, com.ibm.mashups.user.hidden.x and other.c, and a posted
	    		// com.ibm.mashups.user.b, the first is removed, the next two stay, and
	    		// com.ibm.mashups.user.b is set below.
	    		if(! newNode) {
	        		// Copying the names first keeps removeName from changing the collection being
	        		// looped over.
	        		String[] metaNames = meta.getNames().toArray(new String [0]);
	        		
	        		for(String name : metaNames) {
	        			if(name != null && name.startsWith("com.ibm.mashups.user") && 
	        					! attributes.containsKey(name) && ! name.startsWith("com.ibm.mashups.user.hidden")) {
	        				meta.removeName(name);
	        				// The same removals and values go to the current user's metadata when
	        				// the request has a logged-in user.
	        				if(currentUser!=null)
	        					currentUser.getModifiableMetaData().removeName(name);
	        			}
	        		}
	    		} 
	    		Set<String> setKeys = attributes.keySet();
	    		for(String string : setKeys)
				{
					if(string != null && string.startsWith("com.ibm.mashups.user")) 
					{
	    				String value = attributes.get(string);
	    				meta.setValue(string, value);
	    				if(currentUser != null)
	    					currentUser.getModifiableMetaData().setValue(string, value);
					}
				}
	    		// Nothing is persisted until this commit. Any failure aborts parsing with an error.
	    		navigationModelController.commit();
			}
		} catch (Exception e) {
			// Any failure, including one from the controller commit, ends parsing as a
			// SAXException.
			e.printStackTrace();
			throw new SAXException(e);
		}
    }


	/**
	 * SAX may deliver one text node in several calls, so each call appends to a buffer started on
	 * the first.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
        if( getCharBuffer() == null ) 
        	startCharBuffer();
        getCharBuffer().append(ch, start, length);
	}

	/**
	 * Gives the inherited response data source this handler's input source and reader, so the
	 * response is built from the state doReset set up.
	 */
	public DataSource getResponseDataSource() {
        _respDataSource.setInputSource(_userInputSource);
        _respDataSource.setXmlReader(_userXmlReader);
        return _respDataSource;
	}

    /**
     * start a new, empty character buffer
     */
    public void startCharBuffer() {
    	_currentCharBuffer = new StringBuilder();
    }

    /**
     * discard the character buffer
     */
    public void endCharBuffer() {
    	_currentCharBuffer = null;
    }
    public StringBuilder getCharBuffer() {
    	return _currentCharBuffer;
    }

}
