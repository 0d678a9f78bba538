/*
 * Builds an XML summary of a parsed XML resource as an in-memory Xerces DOM tree and writes it to
 * the file named by the summary container. The store method reads the values of an XmlSummarizable
 * and places them in a fixed skeleton: a meta description, then a content description holding
 * abstract, structure and content sections. These values are the root name, prolog flags, validity
 * and well-formedness errors, reference annotations, namespace bindings, tag counts, comments and
 * text. Every element name goes through getTag, so the tags bundle can rename elements, and
 * createElement wraps each value as a text child. The tree is completed before
 * writeToSummaryContainer serializes it in UTF-8, and any failure surfaces as a
 * SummarizationException.
 */
package com.ibm.gcs.summarizer.resource.xml;

import com.ibm.gcs.nls.SummarizerTagsBundle;
import com.ibm.gcs.summarizer.SummarizationException;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.XMLPrologSummarizer;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.NodeImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents a summary for xml resources.
 * It is responsible for actually creating the summary file.
 * This summary document is represented as an in-memory
 * DOM tree and written to disk at the end.
 *	
 */
public class Xml2XmlSummary extends ResourceSummary {

    /**
     * Class-wide logger; store checks its warn and debug flags before building a message, so
     * disabled levels cost only a field read.
     */
    static Logger logger = LoggerTree.getLogger
	("com.ibm.gcs.summarizer.resource.Xml2XmlSummary");
    
    // top level element
    public static final String XML_SUMMARY = "xml_summary";

    /**
     * Passed as the system id of the summary's document type, with a null public id.
     */
    public static final String XML_SUMMARY_DTD = "xml_summary.dtd";

    // meta description
    public static final String  META_DESCRIPTION = "meta_description";
    /**
     * These ids are looked up in the tags bundle by getTag; when the bundle has no entry for an
     * id, the id itself becomes the element name.
     */
    public static final String CONTENT_DESCRIPTION = "content_description";
    public static final String ABSTRACT = "abstract";
    public static final String XML_STRUCT = "xml_structure";
    public static final String XML_CONTENT = "xml_content";

    // doctype 
    public static final String ROOT_NAME = "doctype_name";

    // boolean
    public static final String DTD_DEFINED = "xml_dtd_defined";

    // doc info
    public static final String VERSION = "xml_version";
    public static final String ENCODING = "xml_encoding";
    public static final String STANDALONE = "xml_standalone";

    // validity
    public static final String VALIDITY = "xml_validity";
    /**
     * The validity and well-formedness sections each hold a boolean flag and, in some cases, an
     * error_messages list of error_message children.
     */
    public static final String WELLFORMEDNESS = "xml_wellformedness";
    public static final String IS_VALID = "is_valid";
    public static final String IS_WELLFORMED = "is_wellformed";
    public static final String ERROR_MESSAGES = "error_messages";
    public static final String ERROR_MESSAGE = "error_message";

    // external subsets
    public static final String EXT_SUBSETS = "xml_external_subsets";
    // doctype reference
    public static final String DOC_TYPE_REF = "doctype_ref";
    // entity reference
    public static final String ENTITY_REF = "entity_ref";
    // common to both types of ref
    public static final String NAME = "name";
    /**
     * Child names shared by doctype_ref and entity_ref entries; each child is written only when
     * the matching annotation attribute is non-empty.
     */
    public static final String SYSTEM_ID = "system_id";
    public static final String PUBLIC_ID = "public_id";


    // namespaces
    public static final String XML_NAMESPACES = "xml_namespace_bindings";
    public static final String XML_NAMESPACE = "xml_namespace";
    public static final String XML_PREFIX = "xml_prefix";
    /**
     * Used both for the URI of a namespace binding and for each xml_ref href in the refs section.
     */
    public static final String URI = "uri";
    
    // tag frequency
    public static final String XML_TAGS = "xml_tags";
    public static final String XML_TAG = "xml_tag";
    public static final String TAGNAME = "tag_name";
    public static final String TAG_FREQ = "tag_freq";

    // refs
    public static final String XML_HREFS = "xml_refs";
    /**
     * Holds the same value as URI; store builds href entries with URI.
     */
    public static final String XML_HREF = "uri";

    // comments
    public static final String XML_COMMENTS = "xml_comments";
    public static final String XML_COMMENT = "xml_comment";

    // text
    public static final String XML_TEXT = "xml_text";


    // maximum characters to be shown in an output line;
    public static final int MAX_CHARS_PER_LINE = 150;

    private static final String copyright = 
	"Licensed Materials - Property of Example Corp\n" +
	"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
	"(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Example Corporation";


    /**
     * Only hands its arguments to the superclass; store later casts the summarizable back to
     * XmlSummarizable.
     */
    public Xml2XmlSummary(ResourceSummaryMaker summaryMaker, 
			  XmlSummarizable summarizable, 
			  SummaryContainer summaryContainer) {
	super(summaryMaker, summarizable, summaryContainer);
    }

    /** 
     * Creates an xml summary document as a DOM tree and writes it to the summary container
     */
    public void store() {
	// Any exception raised while building or writing the tree is logged at debug level and
	// rethrown wrapped in SummarizationException, so callers see a single exception type.
	try {
	XmlSummarizable xsummarizable = (XmlSummarizable) summarizable;

	// Without a parse tree, no summary file is created and the method returns normally instead of
	// failing.
	if (xsummarizable.xmlParseTree == null) {
	    // bail if the tree is null
	    if (logger.warn)
		logger.warn("XmlSummary:Store, tree in XmlSummarizable is Null, " +
				"so returning! " + xsummarizable.getURLString());
	    return;
	}

	// Fetched once and passed to every getTag call below.
	SummarizerTagsBundle bundle = (SummarizerTagsBundle)
	    Summarizer.getTagsBundle();

	// document type info
	DocumentType docType = (new DocumentImpl()).createDocumentType
	    (XML_SUMMARY, null, XML_SUMMARY_DTD);
	// The document type is created through a separate DocumentImpl and then passed to this
	// document's constructor, which makes it the doctype of the summary.
	DocumentImpl doc = new DocumentImpl(docType);

	// actual xml content of the xml summary
	Node xmlSummary = doc.createElement( XML_SUMMARY );
	// append to the document element
	(( NodeImpl )doc).appendChild( xmlSummary );

	// XML/HTML meta data
	Element metaDescElem = doc.createElement( getTag(META_DESCRIPTION, bundle));
	// The prolog summarizer fills in the meta description element; whatever element it returns is
	// what gets appended.
	Element metaDesc =  XMLPrologSummarizer.getPrologSummary(xsummarizable, summaryMaker, summaryContainer, metaDescElem );
	xmlSummary.appendChild( metaDesc );
	
	// content description
	Node contentDescription = doc.createElement( getTag(CONTENT_DESCRIPTION, bundle) );
	xmlSummary.appendChild( contentDescription );

	// abstract 
	Node abstraktElem = doc.createElement( getTag(ABSTRACT, bundle) );

	// doc structure 
	Node xmlStruct = doc.createElement( getTag(XML_STRUCT, bundle) );

	// doc content
	Node xmlContent = doc.createElement( getTag(XML_CONTENT, bundle) );

	// The order of appending fixes the output order of abstract, then structure, then content.
	contentDescription.appendChild( abstraktElem );
	contentDescription.appendChild( xmlStruct );
	contentDescription.appendChild( xmlContent );

	// abstract
	abstraktElem.appendChild( createElement(getTag(ROOT_NAME, bundle), xsummarizable.getRootName(),doc ) );

	// doc structure info
	xmlStruct.appendChild( createElement(getTag(ROOT_NAME, bundle), xsummarizable.getRootName(),doc ) );
	// Concatenating with an empty string turns the booleans into the text "true" or "false".
	xmlStruct.appendChild( createElement(getTag(DTD_DEFINED, bundle), xsummarizable.isDTDdefined()+"", doc) );
	xmlStruct.appendChild( createElement(getTag(VERSION, bundle), 
					     xsummarizable.getVersion(), 
					     doc ) );
	// Concatenating with an empty string makes a null encoding appear as the text "null".
	xmlStruct.appendChild( createElement(getTag(ENCODING, bundle), xsummarizable.getEncoding()+"", doc) );
	xmlStruct.appendChild( createElement(getTag(STANDALONE, bundle), xsummarizable.isStandAlone()+"", doc) );
	
	// validity node
	Node validityNode = doc.createElement(getTag(VALIDITY,bundle));
	xmlStruct.appendChild(validityNode);
	Node wellFormednessNode = doc.createElement(getTag(WELLFORMEDNESS,bundle));
	xmlStruct.appendChild(wellFormednessNode);
	// Reused in turn for validity errors, well-formedness errors and comments.
	Iterator itr;

	// validity node contents
	validityNode.appendChild(createElement(getTag(IS_VALID,bundle),xsummarizable.isValid()+"",doc));
	// Validity errors are listed only for a document that is not standalone, is invalid and is
	// still well-formed. For example, a well-formed non-standalone file that fails its DTD gets an
	// error list here, while an ill-formed file reports its errors only under well-formedness.
	if (!xsummarizable.isStandAlone() && !xsummarizable.isValid() && xsummarizable.isWellFormed()) {
	    Node errorMessages = doc.createElement(getTag(ERROR_MESSAGES,bundle));
	    validityNode.appendChild(errorMessages);
	    itr = xsummarizable.getValidityErrorsItr();
	    while (itr.hasNext()) {
		errorMessages.appendChild(createElement(getTag(ERROR_MESSAGE,bundle),(String) itr.next(),doc));
	    }				      
	}

	// wellformed node contents
	wellFormednessNode.appendChild(createElement(getTag(IS_WELLFORMED,bundle),xsummarizable.isWellFormed()+"",doc));
	// Well-formedness errors are listed whenever the document is not well-formed, whatever its
	// standalone or validity state.
	if (!xsummarizable.isWellFormed()) {
	    Node errorMessages = doc.createElement(getTag(ERROR_MESSAGES,bundle));
	    wellFormednessNode.appendChild(errorMessages);
	    itr = xsummarizable.getWellFormedErrorsItr();
	    while (itr.hasNext()) {
		errorMessages.appendChild(createElement(getTag(ERROR_MESSAGE,bundle),(String) itr.next(),doc));
	    }				      
	}

	// external subsets
	Node externalSubsets = doc.createElement(getTag(EXT_SUBSETS,bundle));
	// Stays empty unless the reference loop below adds doctype or entity references.
	xmlStruct.appendChild(externalSubsets);
	



	// doc content info

	// refs
	Node xmlRefs = doc.createElement(getTag(XML_HREFS,bundle));
	xmlContent.appendChild(xmlRefs);

	// Annotations are sorted by tag name: xml_ref becomes a uri entry under refs, doc_type_ref
	// becomes a doctype_ref, and any other tag becomes an entity_ref under external subsets.
	Element[] refs = xsummarizable.getRefAnnotations();
	for (int x  = 0; x < refs.length; x++) {
	    if (refs[x].getTagName().equals("xml_ref"))
		xmlRefs.appendChild(createElement(getTag(URI,bundle),refs[x].getAttribute("href"),doc));
	    else if (refs[x].getTagName().equals("doc_type_ref")) {
		Node  docTypeRef = doc.createElement(getTag( DOC_TYPE_REF, bundle ));
		
		String name = refs[x].getAttribute("name");
		String sysID= refs[x].getAttribute("href");
		String pubID= refs[x].getAttribute("publicId");

		// DOM getAttribute returns an empty string for an absent attribute, so the length test is
		// what keeps empty children out.
		if (name != null && name.length() > 0) {
		    docTypeRef.appendChild( createElement(getTag(NAME,bundle), name, doc) );
		}
		if (sysID != null && sysID.length() > 0) {
		    docTypeRef.appendChild( createElement(getTag(SYSTEM_ID,bundle),sysID, doc) );
		}
		if (pubID != null && pubID.length() > 0) {
		    docTypeRef.appendChild( createElement(getTag(PUBLIC_ID,bundle), pubID, doc) );
		}
		// doctype references go before all entity references
		Node first = externalSubsets.getFirstChild();
		// Inserting each doctype reference at the front keeps all of them ahead of the entity
		// references, but reverses their order among themselves. For example, annotations D1, E1,
		// D2 come out as D2, D1, E1.
		if (first!= null) 
		    externalSubsets.insertBefore(docTypeRef,first);
		else 
		    externalSubsets.appendChild( docTypeRef );

	    }
	    else {
		// entity reference
		Node entityRef = doc.createElement( getTag( ENTITY_REF, bundle ) );

		String name = refs[x].getAttribute("name");
		String sysID= refs[x].getAttribute("href");
		String pubID= refs[x].getAttribute("publicId");

		if (name != null && name.length() > 0) {
		    entityRef.appendChild( createElement(getTag(NAME,bundle), name, doc) );
		}
		if (sysID != null && sysID.length() > 0) {
		    entityRef.appendChild( createElement(getTag(SYSTEM_ID,bundle),sysID, doc) );
		}
		if (pubID != null && pubID.length() > 0) {
		    entityRef.appendChild( createElement(getTag(PUBLIC_ID,bundle), pubID, doc) );
		}
		// Entity references keep their annotation order, after any doctype references.
		externalSubsets.appendChild( entityRef );
	    }
	}
	
	// namespaces
	Node xmlNamespaces = doc.createElement(getTag(XML_NAMESPACES,bundle));
	xmlStruct.appendChild(xmlNamespaces);
	// HashMap iteration order is unspecified, so namespace bindings, and likewise tag frequencies,
	// appear in no defined order.
	HashMap namespaces = xsummarizable.getNamespaces();
	// A null map leaves an empty xml_namespace_bindings element; the tags section below behaves
	// the same way.
	if (namespaces != null) {
	    String key;
	    Iterator keys = namespaces.keySet().iterator();
	    while (keys.hasNext()) {
		key = (String) keys.next();
		String value = (String) namespaces.get(key);
		Node xmlNamespace = doc.createElement(getTag(XML_NAMESPACE,bundle));
		xmlNamespaces.appendChild(xmlNamespace);
		xmlNamespace.appendChild(createElement(getTag(XML_PREFIX,bundle),key,doc));
		xmlNamespace.appendChild(createElement(getTag(URI,bundle),value,doc));
	    }
	}

	// tags & frequencies
	Node xmlTags = doc.createElement(getTag(XML_TAGS,bundle));
	xmlStruct.appendChild(xmlTags);
	HashMap tagFreqs = xsummarizable.getTagFrequencies();
	if (tagFreqs != null) {
	    String key;
	    Iterator keys = tagFreqs.keySet().iterator();
	    while (keys.hasNext()) {
		key = (String) keys.next();
		Integer value = (Integer) tagFreqs.get(key);
		Node xmlTag = doc.createElement(getTag(XML_TAG,bundle));
		xmlTags.appendChild(xmlTag);
		xmlTag.appendChild(createElement(getTag(TAGNAME,bundle),key,doc));
		// The Integer count is written as decimal text, for example 12 becomes "12".
		xmlTag.appendChild(createElement(getTag(TAG_FREQ,bundle),(value+""),doc));
	    }
	}
	
	// comments
	Node xmlComments = doc.createElement(getTag(XML_COMMENTS,bundle));
	xmlContent.appendChild(xmlComments);
	itr = xsummarizable.getCommentsItr();
	// A null iterator leaves xml_comments empty and puts no comment in the abstract.
	if (itr != null) {
	    // add all comments to main content 
	    boolean first = true;
	    while (itr.hasNext()) {
		String comment = (String) itr.next();
		comment = addLineBreaks(comment);
		xmlComments.appendChild(createElement(getTag(XML_COMMENT,bundle),comment,doc));
		// The full comment has already been appended to xml_comments; only the abstract copy of
		// the first comment is cut to 160 characters.
		if (first) { // add first comment to abstract 
		    // truncate comment to only 160 characters if it is longer
		    if (comment.length() > 160)
			comment = comment.substring(0,160);
		    abstraktElem.appendChild(createElement(getTag(XML_COMMENT,bundle),comment,doc));
		    first = false;
		}
	    }				     
	}

	// text
	Node xmlText = doc.createElement(getTag(XML_TEXT,bundle));
	xmlContent.appendChild(xmlText);
	// The result is stored whole as a bare text node, because xml_text already exists; a copy cut
	// to its first 160 characters goes into the abstract. For example, 400 characters of text
	// leave 160 in the abstract.
	String text = xsummarizable.getXMLText(1000,-1);
	text = addLineBreaks(text);
	xmlText.appendChild(doc.createTextNode(text));
	if (text.length() > 160)
	    text = text.substring(0,160);
	abstraktElem.appendChild(createElement(getTag(XML_TEXT,bundle),text,doc));



	// The file is opened only here, after the whole tree is built, so a failure earlier in store
	// leaves no output file from this call.
	writeToSummaryContainer(doc,summaryContainer);
	if (logger.debug)
	    logger.debug("XML summary finished!");


	} catch (IOException ioe) {
	    if (logger.debug)
		logger.debug( ioe );
	    // Handled the same way as the general case below: logged, then wrapped.
	    throw new SummarizationException(ioe);
	} catch (Exception e) {
	    if (logger.debug)
		logger.debug( e );
	    throw new SummarizationException(e);
	}
	
}

    /**
     * Creates an element with the given text by adding a text child node 
     *
     * @param tag the name of the tag
     * @param text the text value
     * @param doc the document to which this node belongs to
     * 
     */ 
    static Element createElement(String tag, String text, Document doc ) {
	// Each value becomes a single text child of a new element owned by the given document.
	Element elem = doc.createElement(tag);
	elem.appendChild( doc.createTextNode( text ));
	return elem;
    }

    /**
     * returns an internationalized tag
     *
     * @param id the id of the tag to be internationalized
     *
     *
     * returns the tag
     */
    private static String getTag (String id, SummarizerTagsBundle bundle)  {
	// Looks up the id and falls back to the id itself, then replaces hyphens with underscores and
	// drops everything up to the first colon. For example, a bundle value "x:meta-desc" yields
	// "meta_desc".
	String tag = null;
	try {
	    tag =  bundle.getString(id);
	} catch (MissingResourceException mre) {
	    tag = id;
	}
	tag = tag.replace( '-', '_' );
	int nat = tag.indexOf(":");
	if (nat != -1)
	    tag = tag.substring(nat+1,tag.length());
	return tag;
    } // end getTag

    /**
     * hook for adding line breaks to the given xml text; currently
     * returns the text unchanged
     *
     * @param text the xml text
     *
     * returns the text
     */
    private static String addLineBreaks(String text ) {
	
	// Returns its argument as is, so comments and text are written without added breaks.
	return text; 
    } // end addLineBreaks
    

    /**
     * Treats the container's name as a file path and creates or overwrites that file.
     */
    protected static void writeToSummaryContainer(Document doc, SummaryContainer  
						  summaryContainer ) throws Exception {
	    // open writer and write out
	    BufferedOutputStream fos = new BufferedOutputStream( new FileOutputStream(summaryContainer.getName()));
	    try {
	    // The writer and the output format both use UTF-8, so the encoding declared in the output
	    // matches the bytes written.
	    BufferedWriter output = new BufferedWriter(new OutputStreamWriter ( fos, "UTF-8" ) );
	    // The true argument turns on indentation of the serialized tree.
	    OutputFormat format = new OutputFormat(doc,"UTF-8", true);
	    // Output lines are wrapped at 150 characters.
	    format.setLineWidth(MAX_CHARS_PER_LINE);
	    XMLSerializer serializer = new XMLSerializer(output,format);
	    serializer.serialize(doc);
	    output.flush();
	    // Closing the writer also closes the wrapped stream; the finally block still closes it
	    // when serialization throws first.
	    output.close();   
	    } finally {
		fos.close();
	    }
    } // end writeToSummaryContainer
    

}
