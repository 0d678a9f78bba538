package com.ibm.gcs.summarizer.resource.xml;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParsingException;
import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.parsetools.xml.XmlParser;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.resource.MarkupSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Encapsulates the knowledge specific to ResourceSummaries of XML documents.
 * Having this info is conceptually similiar to having a parse tree, but at
 * a higher level of abstraction. For example, since tagged text is an inherent
 * part of XML, it's reasonable to expect to be able to get at it, perhaps by
 * tag name.
 *<br>
 * Users of this class are classes that can know about XML and XML matters
 * in general.
 * <p>
 * Note, the embeded XmlParseTree may not be completely validated.
 * You should call method(s) like "hasDTD()" to fully understand
 * the status of the doc.
 *
 *<br>{@link com.ibm.gcs.parsetools.xml.XmlParseTree}
 *<br>{@link com.ibm.gcs.parsetools.xml.XmlParser}
 */
public class XmlSummarizable extends MarkupSummarizable {

    /**
     * Log which control special run time state.
     */
    static Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.xml.XmlSummarizable");

    /**
     *The parse tree which the summarizable is constructed from.
     */
    protected XmlParseTree xmlParseTree;

    /**
     *Names of all tags and their frequencies.
     */
    HashMap tagnameMap;

    /**
     *XML references (e.g. hrefs).
     */
    ArrayList annotations;


    /**
     *Iterator to all parsing errors encountered during parsing.
     */
    Iterator errorItr;

    /**
     *Iterator to parsing errors that were encountered as fatal errors
     *during parsing.
     */
    Iterator fatalItr;

    /**
     * The empty string
     */
    public final static String EMPTY_STRING = "";

    /**
     * Annotation URI types.
     */

    public final static String HREF = "href";

    /**
    * Annotation IDREF types.
    */
    public final static String IDREF = "idref";

    /**
     * Annotation XML_REF types.
     */
    public final static String XML_REF = "xml_ref";

    /**
     * Annotation EXT_ENT_REF types.
     */
    public final static String EXT_ENT_REF = "ext_entity_ref";

    /**
     * Annotation DOC_TYPE_REF types.
     */
    public final static String DOC_TYPE_REF = "doc_type_ref";

    /**
     * Annotation name attribute.
     */
    public final static String NAME = "name";

    /**
     * Annotation public id attribute.
     */
    public final static String PUBLIC_ID = "publicId";

    private final static String copyright =
        "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Enterprise Information Portal " +
        " for Multiplatforms V8.1 " +
        " (program number 5724-B43)\n" +
        "(c ) Copyright Example Vendor 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP " +
        "Schedule\n" +
        "Contract with Example Vendor";

     /**
      *The constructor.
      */
     public XmlSummarizable(Resource resource, Summarizer summarizer,
                            ResourceHandler resourceHandler) {

         super(resource, summarizer, resourceHandler);
     }

     /**
      * Reconstitute the type-specific part of the summarizable by parsing
      * the type-specific part of the ResourceSummarizable.
      * <p>
      * WARNING, this assumes the summarizable is XML.
      *
      * @return The reconstituted parse tree for the remnant.
      */
    protected ParseTreeModel parseMarkupData () {
        String contentFileName = resource.getContentFileName();
        try {
        	BufferedInputStream bis = new BufferedInputStream(
        		new FileInputStream(contentFileName));
			InputSource is = new InputSource(bis);
            is.setSystemId(getURLString());	// Resolve inter-document refs
                                            // like <img src="../doo.gif">
            // Make a new parser for this particular document.
            XmlParser xmlParser = new XmlParser();
			boolean validating = true;
			xmlParser.setValidating(validating);
			xmlParser.setContinueAfterFatalError(true);
            try {
                xmlParseTree =
                        (XmlParseTree) xmlParser.Parse(is);
            } catch (ParsingException pe) {
                if (logger.debug)
                    logger.debug("XmlSummarizable: Parsing error [" +
                    pe.getMessage() + "] for " + resource.getURL());
                if (logger.trace) {
                    logger.debug(pe);
                }

                if( xmlParseTree == null )
                    throw new SummarizationException("xml parsing error");
            }
            errorItr      = xmlParser.getErrorMessageIterator();
            fatalItr      = xmlParser.getFatalErrorMessageIterator();
            return xmlParseTree;
        } catch (IOException e) {
            if (logger.debug)
                logger.debug("XmlSummarizable: IO error [" +
                e.getMessage() + "] for " + resource.getURL());
            if (logger.trace) {
                logger.debug(e);
            }
            throw new SummarizationException("xml stream unparsable");
        }
    }

    /**
     * All references from this marked up object.
     * @return An array of references out from this object. Other summaries,
     *         or other metadata may do something interesting with this data.
     */
    protected Element[] getRefAnnotations () {
        if( annotations == null ) {
            buildAnnotations();
        }
        // Convert the ArrayList to an array of Elements
        Element[] retArray = new Element[annotations.size()];
        annotations.toArray(retArray);
        return retArray;
    }

    /**
     *Get the version of the XML document.
     *Note, if it's not in the source file - return an empty string ""
     *@return The xml version.
     */
    public String getVersion() {
        return ((xmlParseTree.getVersion() == null) ? EMPTY_STRING :
                                                      xmlParseTree.getVersion());
    }

    /**
    *Get the coding for the XML document.
    *Note, if it's not in the source file - return an empty string ""
    *@return Encoding, for example "utf-8"
    */
    public String getEncoding() {
        return ((xmlParseTree.getEncoding() == null) ? EMPTY_STRING :
                                                       xmlParseTree.getEncoding());
    }

    /**
     *Get the StandAlone of the XML document.
     *@return Stand alone flag
     *
     */
    public boolean isStandAlone() {
        // Whether the doc was explicitly flagged "stand alone" is optional;
        // if not set, its value is inferred from whether a DTD with a
        // system id is defined for the document.
        boolean bStandAlone = true;
        String  sStandAlone = xmlParseTree.getStandAlone();
        if( (sStandAlone == null) || (sStandAlone.length() == 0) ) {
            if( isDTDdefined() ) {
                String systemId = xmlParseTree.getDocument().getDoctype().getSystemId();
                bStandAlone = (systemId == null);
            } else {
                bStandAlone = true;
            }
        } else {
            bStandAlone = (sStandAlone.charAt(0) == 'y');
        }
        return( bStandAlone );
    }

    /**
     *Get the name of the content model at the XML document's top, or root.
     *@return root name which defines the grammar of xml file, or an empty
     *string if there is no root.
     */
    public String getRootName() {
        if( xmlParseTree.getRoot() != null )
            return( ((Element) xmlParseTree.getRoot()).getTagName());
        else
            return( EMPTY_STRING );
    }


    /**
     *Was there  DTD defined for the document?
     *@return true if a DTD IS defined for the document, or false if not.
     */
    public boolean isDTDdefined() {
        return( xmlParseTree.hasDTD());
    }

    /**
     *Is the document file valid according to the DTD?
     *@return True if is has a DTD and was valid according to it, or false if not.
     */
    public boolean isValid() {
        // In order for the doc to be valid, it musn't have any fatal errors,
        // it must have a DTD, and there musn't have been
        // any validation errors per se.
        return( (xmlParseTree.getNumFatalErrors() == 0) &&
                (xmlParseTree.hasDTD()) &&
                (xmlParseTree.getNumErrors() == 0));
    }

    /**
     *Get an iterator for the contents of all validation error messages.
     * @return An Iterator representing that info of all validation errors
     * @see Iterator
     */
    public Iterator getValidityErrorsItr() {
        return( errorItr );
    }

    /**
     *Is the XMLSummarizable well formed ..the basic syntax of the XMLSummarizable,
     *without caring about the DTD or validation errors?
     *
     *@return true/false for well formed XMLSummarizable
     */
    public boolean isWellFormed() {
        return( xmlParseTree.getNumFatalErrors() == 0 );
    }

    /**
     *Get an iterator for the contents of all fatal error messages.
     *
     *@return An Iterator representing that info of all well-formedness errors
     *@see Iterator
     *
     */
    public Iterator getWellFormedErrorsItr() {
        return( fatalItr );
    }


    /**
     *Get an iterator for the comments of the document.
     *
     *@return An Iterator over the comments
     *@see Iterator
     *
     */
    public Iterator getCommentsItr() {
        return( xmlParseTree.getCommentsIterator() );
    }

    /**
    * Collects the text of the document, up to a maximum length and depth.
    *
    * @return the text, or null if there is no parse tree or root
    */
    public String getXMLText(int iMax, int maxDepth) {
    	String xmlText = null;
    	if (xmlParseTree != null){
    		if (xmlParseTree.getRoot() != null){

    			StringBuffer rv = new StringBuffer (2 * iMax);
    			rv = getText((Node) xmlParseTree.getRoot(), rv, 0, maxDepth, iMax);
    			if (rv.length() > iMax)
    				rv = new StringBuffer (rv.substring(0, iMax));
    			xmlText =rv.toString();
    		}
    	}
    	return xmlText;

    }

    /**
    * Collects all the text of a node (hopefully short) in a string
    *
    * @param node the node from which to get text
    */
    private StringBuffer getText(Node node, StringBuffer rv, int currentDepth, int maxDepth, int maxLength) {
		if (rv.length() >= maxLength) {
			return rv;
		}
		if (maxDepth != -1) {
			if (currentDepth > maxDepth) {
				return rv;
			}
		}

    	if (node == null) {
    		return rv;
    	}

    	if (node instanceof Text) {
    		rv.append(((Text)node).getData().trim());
    	}
    	else if (node instanceof Element) {
    		NodeList nodes = node.getChildNodes();
    		int num = nodes.getLength();
    		for (int i=0;i<num;i++) {
    			StringBuffer newStringBuffer = getText(nodes.item(i), new StringBuffer(), currentDepth+1, maxDepth, maxLength);
    			rv.append(newStringBuffer);
    			rv.append(" ");
    			newStringBuffer = null;
    		}
    	}
    	return rv;
    }


    /**
     *Get structural tag names and their frequencies.
     *@return The hash table of the tag name and frequency, or null if
     *there is no root.
     */
    public HashMap getTagFrequencies() {
        if (xmlParseTree.getRoot() == null) return null;
        else if (tagnameMap == null) {
            tagnameMap = new HashMap();
            tagnameMap = scanTagNames((Node)xmlParseTree.getRoot(), tagnameMap);
        }

        return tagnameMap;
    }

    /**
     * Recursively counts the tag names of the element and its descendant
     * elements into the given map.
     */
    private HashMap scanTagNames(Node node, HashMap nodeNameList) {
        if (node == null) {return nodeNameList;}
        else if (nodeNameList == null) {return nodeNameList;}
        else if (!(node instanceof Element)) {return nodeNameList;}
        else {
            // Prepare to add the tagName and its freqency to the tagnameMap
            String key = ((Element)node).getTagName();


            Integer freq = (Integer)nodeNameList.get(key);
            if (freq == null) nodeNameList.put(key, new Integer(1));
            else nodeNameList.put (key, new Integer(freq.intValue()+1));

            NodeList children = node.getChildNodes();
            int num = children.getLength();
            for(int i=0; i<num; i++) {
                nodeNameList = scanTagNames(children.item(i), nodeNameList);
            }

            return nodeNameList;
        }
    }



    /**
     * Namespaces found in this XML doc
     */
    public HashMap getNamespaces() {
       return xmlParseTree.getNamespaceMap();
    }

    /**
     * Get the parsed DTD for this document
     */
   public XmlParseTree.DTD getDTD() {
      return xmlParseTree.getDTD();
   }


    private void buildAnnotations() {
        annotations = new ArrayList();

        Element root = (Element)xmlParseTree.getRoot();
        Document doc = xmlParseTree.getDocument();

        if( (doc == null) || (root == null) )
            return;

        // Iterate over the nodes looking for elements. This will find XML-Refs
        // and ID-refs
        annotations = (ArrayList)addXMLRefs( root, annotations, doc );

        // if there is a DTD, find the DTD reference and any external
        // entities refs
        if( isDTDdefined() ) {
            annotations = (ArrayList)addDTDRef( annotations, doc );
            annotations = (ArrayList)addExternalEntRefs( annotations, doc );
        }
    }

   /**
    * Iterate over all nodes looking for elements. Gets the  'href' & 'idref'
    * attribute.  This is, strictly speaking, not part of the XML syntax, but
    *  an idiom.
    */

    private List addXMLRefs( Node node , List trackList, Document doc ) {

        if( node == null )
            return( trackList );

        if( node instanceof Element ) {

            // gets any "link" attributes from the current node
            // we identify link attribues based on their names. We search
            // for "idref" and "href"
            Element elem = (Element)node; // cast to a element
            String hrefValue = elem.getAttribute( HREF );
            String idrefValue = elem.getAttribute( IDREF );

            if( hrefValue != null && hrefValue.trim().length() > 0 ) {
                Element refObj = doc.createElement( XML_REF );
                refObj.setAttribute( HREF, hrefValue.trim() );
                trackList.add( refObj );
            }

            if( idrefValue != null && idrefValue.trim().length() > 0 ) {
                Element refObj = doc.createElement( XML_REF );
                refObj.setAttribute( HREF, idrefValue.trim() );
                trackList.add( refObj );
            }
            // Recursively process the child elements of the current element
            NodeList childList = node.getChildNodes();
            int iCht = childList.getLength();
            for( int i = 0; i < iCht; i++ )
                trackList = addXMLRefs(childList.item(i), trackList, doc);
        }

        return( trackList );
    }

    private List addDTDRef( List trackList, Document doc ) {

        Document xmlDoc = xmlParseTree.getDocument();
        if( (xmlDoc == null))
            return( trackList );
        DocumentType docType = xmlDoc.getDoctype();
        if( (docType == null))
            return( trackList );

        // get the system id of the DTD
        String systemId = docType.getSystemId();
        if( systemId != null && systemId.length() > 0 ) {
            try {
                // resolve relative to the document's URL
                systemId = new URL( new URL( this.getURLString()),
                                    systemId).toExternalForm();
            } catch (MalformedURLException e) {
                ;
            }

            Element refObj = doc.createElement( DOC_TYPE_REF );
            refObj.setAttribute( HREF, systemId);
            if( docType.getName() != null) {
                refObj.setAttribute( NAME, docType.getName());
            }

            if ( docType.getPublicId() != null ) {
               refObj.setAttribute( PUBLIC_ID, docType.getPublicId() );
            }
            // add to the list the new element
            trackList.add( refObj );
        }
        return( trackList );
    }

    private List addExternalEntRefs( List trackList, Document doc ) {
        Document xmlDoc = xmlParseTree.getDocument();
        if( (xmlDoc == null))
            return( trackList );
        DocumentType docType = xmlDoc.getDoctype();
        if( (docType == null))
            return( trackList );
        NamedNodeMap nodeMap = docType.getEntities();
        int iNodeMapCht = nodeMap.getLength();
        for ( int i = 0; i < iNodeMapCht; i++ ) {
           Entity entityNode = (Entity)nodeMap.item( i );
           String systemId = entityNode.getSystemId();
           // Only make href items when there is a reference to a file.
           if( (systemId != null) && (systemId.length() > 0) ) {
               try {
                   // resolve relative to the document's URL
                   systemId = new URL( new URL(this.getURLString()),
                                       systemId).toExternalForm();
               } catch( MalformedURLException e ) {
                   ;
               }

               Element refObj = doc.createElement( EXT_ENT_REF );
               refObj.setAttribute( HREF, systemId );

               if( entityNode.getNodeName() != null ) {
                  refObj.setAttribute( NAME, entityNode.getNodeName() );
               }

               if ( entityNode.getPublicId() != null) {
                  refObj.setAttribute( PUBLIC_ID, entityNode.getPublicId());
               }
               trackList.add( refObj );
            }
        }
        return( trackList );
    }
}
