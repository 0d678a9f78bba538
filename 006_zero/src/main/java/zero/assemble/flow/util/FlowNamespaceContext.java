package zero.assemble.flow.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/*
 * FlowNamespaceContext
 * 
 *
 */
public class FlowNamespaceContext implements NamespaceContext, Serializable {
       
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + 
    "(C) 5724-U69 Copyright Examplesoft Corp. 2008 - All Rights reserved. US Government " +
    "Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Examplesoft Corp.";
	
	private static final long serialVersionUID = 1236753967452217561L;
	
    private Map<String,String> nsmap = new HashMap<String,String>();
    private boolean generatePrefix = false;
    private int nsCount = 0;
    
    /**
	 * Namespace context without predefined prefixes
	 * @param generate prefix will not be generated if this is false
	 */
	public FlowNamespaceContext(boolean generate) {
		generatePrefix = generate;
	}

    /**
     * constructor
     * The default namespaceURI is "", by the XPath spec. 
     * Also predefines xml, xmlns, atom, and IBMMashups.
     */
    public FlowNamespaceContext() {
        super();
        // default prefix maps to the empty namespace
        nsmap.put("", ""); 
        nsmap.put("xml", XMLConstants.XML_NS_URI);
        nsmap.put("xmlns", XMLConstants.XMLNS_ATTRIBUTE_NS_URI);
        nsmap.put("atom", "http://www.w3.org/2005/Atom");
        // Mashup Extension 
        nsmap.put("IBMMashups", "http://www.ibm.com/mashups");
        
    }
	
	/* (non-Javadoc)
	 * @see javax.xml.namespace.NamespaceContext#getNamespaceURI(java.lang.String)
	 */
	public String getNamespaceURI(String prefix) {
		// A null prefix is rejected. An unknown prefix yields the empty namespace rather than
		// null.
		if (prefix == null) {
			throw new IllegalArgumentException();
		}
		String nsuri = nsmap.get(prefix);
		if (nsuri == null) {
			nsuri = XMLConstants.NULL_NS_URI;
		}
		return nsuri;
		
	}

	/* (non-Javadoc)
	 * @see javax.xml.namespace.NamespaceContext#getPrefix(java.lang.String)
	 */
	public String getPrefix(String namespaceURI) {
		if (namespaceURI == null) {
			throw new IllegalArgumentException();
		}
		//look in the map, return the "first" value found
	    for (Map.Entry<String,String> entry : nsmap.entrySet()) {
	        if (entry.getValue().equals(namespaceURI)) {
	            return entry.getKey();
	        }
	    }
	    
	    //if no prefix exists, generate one and add it to the map
	    if (generatePrefix)  {
	        String prefix;
	        // The counter persists and skips names already in use. If "ns0" was set explicitly,
	        // the first generated prefix is "ns1".
	        do {
	            prefix = "ns" + nsCount++;
	        } while (nsmap.containsKey(prefix));
	        nsmap.put(prefix, namespaceURI);
	        return prefix;
	    }
	    
		// Reached only when no mapping exists and prefix generation is off.
		return null;

	}

	/* (non-Javadoc)
	 * @see javax.xml.namespace.NamespaceContext#getPrefixes()
	 */
	public Iterator getPrefixes() {
		return nsmap.keySet().iterator();
	}
	
 
    /**
     * Get all prefixes for a namespaceURI from the NamespaceContext
     */
    public Iterator getPrefixes(String namespaceURI) {
        List<String> prefixList = new ArrayList<String>();
        
        for (Map.Entry<String,String> entry : nsmap.entrySet()) {
            if (entry.getValue().equals(namespaceURI)) {
                prefixList.add(entry.getKey());
            }
        }
        
        return prefixList.iterator();
    }

    /**
     * Maps a prefix to a namespace URI
     */
    public void setNamespace(String prefix, String namespaceURI) {
        // Replaces any earlier URI for this prefix. getPrefix may still return a different prefix
        // bound to the same URI.
        nsmap.put(prefix, namespaceURI);
    }

}
