/*
 * Converts repository items between XML and DDO objects, in both directions, against the datastore
 * given to the constructor. ingest accepts string, stream or DOM XML items. String and stream
 * input is parsed by a SAX parser whose content handler builds the DDO, while DOM input is sent to
 * one of three element transformers chosen by the item type's classification. extract classifies a
 * DDO and lets the matching transformer fill a new DOM document; it can also record links, system
 * and resource properties in a second property document. It returns DOM or string form and can
 * attach LOB content as keyed streams.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Every public entry point reaches either the four-argument ingest or extract. Most failures from
 * parsing, definition lookups and transformers are rewrapped as DKXMLException built from the
 * original message, with the original kept as the cause.
 */
public class PXMLDataInstanceServiceICM implements PXMLDataInstanceService {

	// private fields	
    private dkDatastore 		    _ds = null;
	/**
	 * Filled in the constructor from the datastore and cast there to DKDatastoreDefICM. The DOM
	 * branch of ingest uses it to look up item type views, while getDDOClassification fetches its
	 * own definition from the datastore passed to it.
	 */
	private dkDatastoreDef 		    _dsDef = null;

    /**
     * Static, so all instances write through one logger named after this class.
     */
    private static dkLog           logger =
            DKLogAccessor.getInstance(PXMLDataInstanceServiceICM.class.getName());

    /**
     * Created per instance from the datastore. It is registered on the DOM builder for property
     * documents and on the SAX parser, so schema and DTD locations met while parsing or validating
     * are resolved through it.
     */
    private PXMLCMEntityResolver  _xmlEntityResolver = null;
    /**
     * Static, so one handler object is shared by all instances and by every DOM and SAX parse they
     * run, including parses in concurrent ingest calls.
     */
    private static PXMLCMErrorHandler   _xmlErrorHandler = 
    									new PXMLCMErrorHandler();

	/////////////////////////////////////
	// Constructor
	/////////////////////////////////////
	
    public PXMLDataInstanceServiceICM( dkDatastore ds ) throws DKXMLException { 
		PXMLLogUtility.traceEntryExitLog( logger, 
		        "PXMLDataInstanceServiceICM(dkDatastore ds): entry to constructor"); 
		// A null datastore is rejected with message 458 before any field is set, so a successfully
		// built instance always holds a non-null _ds.
		if (ds == null) {
		    throw new DKXMLException( DKMessage.getMessage(458), 458 );
		}

		_ds = ds;
		
        try {
			// A definition of any other type fails here with a ClassCastException, which the
			// generic catch below wraps with the cause kept, so construction fails rather than
			// later calls.
			_dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
        } catch (DKException de) {
            throw (DKXMLException) new DKXMLException(de.getMessage()).initCause(de);
        }catch (Exception e) {
            throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
        }


		// create entity resolver for parsing the Property Info Doc
		_xmlEntityResolver = new PXMLCMEntityResolver(ds);
		
		PXMLLogUtility.traceEntryExitLog( logger, 
		        "PXMLDataInstanceServiceICM(dkDatastore ds): exit constructor"); 
	}
 

	
	/////////////////////////////////////
	// Public Methods
	/////////////////////////////////////
	
	//-----------------------------------------------------------
	// Method to store data instance XML in the CM repository
	//-----------------------------------------------------------
	public dkDataObjectBase ingest (DKXMLItem xmlSource, int options)
	throws DKException, DKXMLException {

	    // Passes a null DDO, so the identity check at the end of the four-argument form is skipped
	    // and whatever DDO the conversion produces is returned, widened to dkDataObjectBase.
	    return this.ingest(null, xmlSource, options);
	}

	public dkDataObjectBase ingest (DKXMLItem xmlSource, int options, String pmtUserId)
	throws DKException, DKXMLException {

	    // Same delegation as the two-argument form, but the caller's pmtUserId is carried through
	    // to the DOM transformers.
	    return this.ingest(null, xmlSource, options, pmtUserId);
	}

	
	public DKDDO ingest (DKDDOBase ddo, DKXMLItem xmlSource, int options)
	throws DKException, DKXMLException {
		// Passes a null pmtUserId. Only the DOM branch of the four-argument form hands that value
		// on, to the transformers; the SAX branch does not use it.
		return this.ingest(ddo, xmlSource, options, null);
	}
	
	
    // Method to store data instance XML in the CM repository
    //-------------------------------------------------------------
    public DKDDO ingest(DKDDOBase ddo, DKXMLItem xmlSource, int options, String pmtUserId)
            throws DKException, DKXMLException {
        // The path depends on the runtime type of xmlSource: string and stream items are parsed
        // with SAX, and DOM items go through classification-driven transformers. For any other
        // item type dkDDO stays null, so the method returns null when no ddo was given and throws
        // message 630 when one was.
        PXMLLogUtility.traceEntryExitLog(logger,
                "PXMLDataInstanceServiceICM: entry to ingest(DKDDOBase ddo, DKXMLItem xmlSource, int options)");

        DKDDO dkDDO = null;
        PXMLInstLevelElementsICM propInfo = null;

        if ((xmlSource instanceof DKXMLStreamItem) || (xmlSource instanceof DKXMLStringItem)) {

            InputStream xmlInputStream = null;
            InputStream propInfoInputStream = null;
            String encoding = null;

            // if xmlSource is an instance of DKXMLStringItem, then get the data as a string
            // and convert the string to inputstream.
            if (xmlSource instanceof DKXMLStringItem) {
                PXMLLogUtility.debugLog(logger,
                        "PXMLDataInstanceServiceICM: ingest(): xmlsource instance of DKXMLStringItem ");

                DKXMLStringItem strItem = (DKXMLStringItem)xmlSource;

                String xmlData = strItem.getXMLItem();
                // The string is turned into UTF-8 bytes, which are parsed as UTF-8 whatever
                // encoding its declaration names.
                ByteArrayInputStream bais = new ByteArrayInputStream(xmlData.getBytes(StandardCharsets.UTF_8));
                // This encoding is later set on the InputSource of both the property document and
                // the main document, so for string items both parses read UTF-8 bytes.
                encoding = "UTF-8";
                xmlInputStream = (InputStream)bais;

                String itemPropsData = strItem.getItemProperties();
                // Without item properties propInfoInputStream stays null, the property parse below
                // is skipped, and the SAX handler receives a null property set.
                if (itemPropsData != null) {
                    // data found for the property Info doc then convert into input stream
                    ByteArrayInputStream baispi = new ByteArrayInputStream(itemPropsData.getBytes(StandardCharsets.UTF_8));
                    propInfoInputStream = (InputStream)baispi;
                }

            } // end of DKXMLStringItem checking
            else { // else it's an instance of DKXMLStreamItem
                
                PXMLLogUtility.debugLog(logger,
                            "PXMLDataInstanceServiceICM: ingest(): xmlsource instance of DKXMLStreamItem ");
                DKXMLStreamItem streamItem = (DKXMLStreamItem)xmlSource;
                // encoding stays null on this path, so both InputSources leave the parser to
                // detect the encoding from the stream's bytes and XML declaration.
                propInfoInputStream = streamItem.getItemProperties();
                xmlInputStream = new BufferedInputStream(streamItem.getXMLItem());
            }

            // get default implementation of SAX 2 XML Readers via reflection (Xerces)

            XMLReader parser = null;
            try {
                
                PXMLLogUtility.debugLog(logger,
                        "PXMLDataInstanceServiceICM: ingest(): get parser from factory ");

                // The Xerces SAX parser is requested by class name; any failure to load or create
                // it is wrapped with the cause kept.
                parser = XMLReaderFactory
                        .createXMLReader("org.apache.xerces.parsers.SAXParser");
            } catch (Exception e) {
                throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
            }


            // Check for the propertyInfo.
            // If it is found then using DOM parser create DOM tree
            // and pass the tree as input to instance handler.
            PXMLInstLevelElementsICM allPropInfo = null;

            if (propInfoInputStream != null) {
                
                PXMLLogUtility.debugLog(logger,
                            "PXMLDataInstanceServiceICM: ingest(): preparing to parse propertyInfo XML document ");
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setNamespaceAware(true);
                    // do not resolve external general entities
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    // Bit 0x100 of options turns on schema validation, and the same bit is tested
                    // again below for the main document, so both documents are validated or
                    // neither is.
                    if ((options & 0x100) != 0) {
                        
                        // The property document is checked against the CM data model schema,
                        // mapped to the CM namespace through a namespace-location pair separated
                        // by one space.
                        factory.setAttribute("http://apache.org/xml/properties/schema/external-schemaLocation", 
                                		PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION + " " + PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION );
                        factory.setValidating(true);
                        factory.setAttribute("http://apache.org/xml/features/validation/schema", new Boolean(true));
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();

                    // register entity resolver to handle location of CM Schema and
					// ignore error handler.
					builder.setEntityResolver(_xmlEntityResolver);
					// Errors from the property document parse go to the shared static handler
					// rather than the builder's default one.
					builder.setErrorHandler(_xmlErrorHandler);

					// build DOM Tree for the input propertyInfo File
					InputSource propInfoSource = new InputSource(propInfoInputStream);
					propInfoSource.setEncoding(encoding);
					// Any failure from building or parsing, including a validation error the
					// handler raises, is caught below and rethrown as DKXMLException.
					org.w3c.dom.Document xmlpropertyDocument = builder.parse(propInfoSource);
                    
					// get Propinfo elements array node from PropertInfo
					if (xmlpropertyDocument != null)
						allPropInfo = new PXMLInstLevelElementsICM(xmlpropertyDocument);
				} catch ( Exception e ) {
					throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
				}
            }
            
            PXMLLogUtility.debugLog(logger,
                    "PXMLDataInstanceServiceICM: ingest(): creating instance of SAX handler ");

            // The handler is passed the datastore, the parsed properties (possibly null), the
            // caller's DDO (possibly null), the source item and options. It serves as DTD and
            // content handler, and the finished DDO is read from it after parsing.
            PXMLInstanceSAXHandlerICM handler = new PXMLInstanceSAXHandlerICM(
                    (DKDatastoreICM)_ds, allPropInfo, (DKDDO)ddo, xmlSource, options);

            try {
                
                // register DTD handler
                parser.setDTDHandler(handler);
                parser.setErrorHandler(_xmlErrorHandler);
                // register default entity resolver to handle location of DTD files
				parser.setEntityResolver(_xmlEntityResolver);
                // register document handler
                parser.setContentHandler(handler);
                // do not resolve external general entities
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);

                // enable validation against schema
                if ((options & 0x100) != 0) {
                    // The no-namespace schema is named after the root element, taken from the
                    // given DDO's object type or else decoded from the root tag read off the XML
                    // stream. For example, a root of Claim gives DK_XML_CM_NAMESPACE_LOCATION +
                    // "/Claim" + DK_XML_STORAGE_SCHEMA_SUFFIX.
                    String rootTagName = null;
                    if (ddo != null)
                        rootTagName = ddo.getObjectType();
                    else {
                        // parser has not parsed document yet, so
                        // extract root element name from the stream and decode it
                        rootTagName = PXMLEncoderDecoder
                                .decodeName(PXMLUtil.extractRootElementNameFromXMLDoc(xmlInputStream));
                        // A stream whose root element name cannot be found fails with message 644
                        // before the parse starts.
                        if (rootTagName == null) {
                            throw new DKXMLException(DKMessage.getMessage(644),
                                    644);
                        }
                    }

                    // The property is set only after the handlers and entity resolver are
                    // registered, so the resolver can supply the schema at that location when
                    // validation asks for it.
                    parser
                            .setProperty(
                                    "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
                                    PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION + "/" + rootTagName
                                            + PXMLConstant.DK_XML_STORAGE_SCHEMA_SUFFIX);

                    // Both features are switched on so the parser validates and does so against
                    // the XML schema named above.
                    parser.setFeature("http://xml.org/sax/features/validation", true);
                    parser.setFeature("http://apache.org/xml/features/validation/schema",
                            true);
                }

                // call parser
                PXMLLogUtility.debugLog(logger,
                        "PXMLDataInstanceServiceICM: ingest(): call parser.parse(..) ");

                InputSource xmlSourceInput = new InputSource(xmlInputStream);
                xmlSourceInput.setEncoding(encoding);
                // Parse errors and I/O errors are each wrapped separately below, keeping the
                // cause, before any DDO is read from the handler.
                parser.parse(xmlSourceInput);
            } catch (SAXException e) {
                throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
            } catch (IOException e) {
                throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
            }

            // Reached only when parse returned normally, so the handler has seen the whole
            // document when it hands back the DDO.
            dkDDO = handler.getTransformDDO();
        } else if (xmlSource instanceof DKXMLDOMItem) {
            
            PXMLLogUtility.debugLog(logger,
                    "PXMLDataInstanceServiceICM: ingest(): xmlSource instance of DKXMLDOMItem ");

            DKXMLDOMItem domItem = (DKXMLDOMItem)xmlSource;

            // The item type is the local name of the document element. For DOM trees built by
            // non-namespace-aware DOM Level 1 methods, getLocalName returns null.
            org.w3c.dom.Document item = domItem.getXMLItem();
            org.w3c.dom.Document propertyDoc = domItem.getItemProperties();
            String itemType = item.getDocumentElement().getLocalName();
            DKItemTypeViewDefICM ddef = null;

            try {
                // get the item type Id for the ItemType and determine XDO
                // Classification.
                PXMLLogUtility.debugLog(logger,
                        "PXMLDataInstanceServiceICM: ingest(): retrieve itemType definition ");

                ddef = ((DKDatastoreDefICM)_dsDef)
                        .retrieveItemTypeView(itemType);

                // An item type with no view definition fails with message 625, carrying the item
                // type name as its insert.
                if (ddef == null) {
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
                    inserts.insert(itemType);
                    throw new DKXMLException(DKMessage.getMessage(625),
                            625,
                            inserts);
                }
                // Get propertyInfo

                if (propertyDoc != null) {
                    
                    PXMLLogUtility.debugLog(logger,
                            "PXMLDataInstanceServiceICM: ingest(): propertyDoc file is not null ");

                    // get Propinfo elements array node from PropertInfo
                    propInfo = new PXMLInstLevelElementsICM(propertyDoc);
                }

                // Classification 0 selects the regular element transformer, 1 the resource
                // transformer and 2 the document transformer; only the last two also receive
                // xmlSource. Any other value fails with message 303, whose text includes the
                // classification.
                short classification = ddef.getClassification();
                switch (classification) {
                case 0: {
                    
                    PXMLLogUtility.debugLog(logger,
                            "PXMLDataInstanceServiceICM: ingest(): ddo will be regular item: invoking transformer");
                    dkDDO = (DKDDO)PXMLElementTransformerICM.toCMDataInstance(
                            (DKDDO)ddo, item, 0, itemType, propInfo,
                            classification, null, _ds, options, pmtUserId);
                    break;
                }
                case 1: {
                    
                    PXMLLogUtility.debugLog(logger,
                            "PXMLDataInstanceServiceICM: ingest(): ddo will be resource item: invoking transformer");
                    dkDDO = (DKDDO)PXMLResourceElementTransformerICM.toCMDataInstance(
                            (DKDDO)ddo, item, 0, itemType, propInfo,
                            classification, xmlSource, null, _ds, options, pmtUserId);
                    break;
                }

                case 2: {
                    PXMLLogUtility.debugLog(logger,
                            "PXMLDataInstanceServiceICM: ingest(): ddo will be document model item: invoking transformer");
                    dkDDO = (DKDDO)PXMLDocumentElementTransformerICM
                            .toCMDataInstance((DKDDO)ddo, item, 0, itemType,
                                    propInfo, classification, xmlSource, null,
                                    _ds, options, pmtUserId);
                    break;
                }

                default:
                    throw new DKXMLException(DKMessage.getMessage(303) + " : "
                            + "XDO Classification Name = "
                            + ddef.getClassification(), 303);

                }

            } catch (DKException de) {
                // Exceptions thrown inside this try are caught here and rewrapped with the
                // original as cause, including the DKXMLException raised for 625 or 303.
                throw (DKXMLException) new DKXMLException(de.getMessage()).initCause(de);
            } catch (Exception e) {
                throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
            }
        }

        // If parameter ddo was non-null, we need to make sure it's the same
        // one returned by the SAX handler. Otherwise, something is wrong.
        if ((ddo != null) && (dkDDO != ddo)) {
            throw new DKXMLException(DKMessage.getMessage(630), 630);
        }

        PXMLLogUtility.traceEntryExitLog(logger,
                "PXMLDataInstanceServiceICM: exit ingest(DKDDOBase ddo, DKXMLItem xmlSource, int options)");
        return dkDDO;
    }


    //--------------------------------------------------------------
    // Method to retrieve data instance XML from the CM repository
    //--------------------------------------------------------------
    public synchronized DKXMLItem extract(DKDDOBase ddo, int options) throws DKException, DKXMLException {
        // Synchronized, so extract calls on the same instance run one at a time. Each call builds
        // two fresh documents: the item document the transformers fill, and a property document
        // that gets a CM-namespaced root whether or not any property flag is set.
        PXMLLogUtility.traceEntryExitLog(logger, "PXMLDataInstanceServiceICM: entry extract(DKDDOBase ddo, DKXMLItem xmlSource, int options)"); 

        DKXMLItem xmlInstance = null;

        DocumentImpl xmlDocument = null;
        org.w3c.dom.Document propertyDocument = null;

        org.w3c.dom.Element propertyElement = null;
        
        boolean resourceTransformerHit = false;
        boolean documentTransformerHit = false;

        
        // Bits 0x400, 0x4000 and 0x1000 of options request system, resource and link properties;
        // each set bit adds annotations to the property element below.
        boolean isRequestSystemPropertiesRef = (options & 0x400) != 0;
        boolean isRequestResourcePropertiesRef = (options & 0x4000) != 0;
        boolean isRequestLinksPropertiesRef = (options & 0x1000) != 0;

        PXMLLogUtility.debugLog(logger, "PXMLDataInstanceServiceICM: extract(): values of refSystemProperty: "+ isRequestSystemPropertiesRef + " refResourceProperty: "+ isRequestResourcePropertiesRef + " refLinksProperty: "+ isRequestLinksPropertiesRef);

		xmlDocument = new DocumentImpl();
		propertyDocument = new DocumentImpl();
		
        // Both documents get the same version information before any element is added.
        PXMLUtil.addVersionInfo(xmlDocument);
        PXMLUtil.addVersionInfo(propertyDocument);
        
        String rootElementTagName = PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, 16);
        
        propertyElement = propertyDocument.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
							   PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + ":" + rootElementTagName );
        // The property root gets the CM namespace location and is appended before the switch, so
        // the transformers below annotate an element that is already in its document.
        PXMLUtil.addCMNamespaceLocation(propertyElement);
        
        propertyDocument.appendChild(propertyElement);
        

        try {
            DKDatastoreICM ds = (DKDatastoreICM)_ds;
            // Classification 1 is a resource item, 2 a document, 3 a document part; every other
            // value goes to the regular-item default, including the -1 that getDDOClassification
            // returns for an unknown or non-root type.
            switch (getDDOClassification((DKDDO)ddo, ds)) {
	            case 1: {
		                PXMLLogUtility.debugLog(logger,
		                        "PXMLDataInstanceServiceICM:  extract(): ddo is resource item. invoking transformer");
	                    // Records that the resource-stream step after the switch should attach
	                    // this DDO's own LOB content.
	                    resourceTransformerHit = true;
	                    // element transformer invoked
	                    PXMLResourceElementTransformerICM.toXMLDataInstance(
	                            xmlDocument, (DKDDO)ddo, ddo.getObjectType(), ds, options );
	
	                    // Annotate the resource proxy element with links relation.
	                    if (isRequestLinksPropertiesRef) {
	                        PXMLLogUtility.debugLog(logger,
	                                "PXMLDataInstanceServiceICM:  extract(): calling addLinkInformationToXMLDataInstance");
	
	                        PXMLElementTransformerICM.addLinkInformationToXMLDataInstance(
	                                propertyElement, (DKDDO)ddo, ds, options);
	                    }
	
	                    // annotate system property onto proxy element
	                    if (isRequestSystemPropertiesRef) {
	                        PXMLLogUtility.debugLog(logger,
	                                "PXMLDataInstanceServiceICM:  extract(): calling addSystemPropertyToXMLDataInstance");
	
	                        PXMLResourceElementTransformerICM
	                                .addSystemPropertyToXMLDataInstance(propertyElement,
	                                        ddo, ds, options, false);
	                    }
	
	                    // Annotate XMLProperties
	                    if (isRequestResourcePropertiesRef) {
	                        PXMLLogUtility.debugLog(logger,
	                                "PXMLDataInstanceServiceICM:  extract(): calling addResourceObjectDataInstance");
	
	                        // Resource properties need the DDO as a DKLobICM, so this request
	                        // assumes a classification-1 DDO is a LOB object.
	                        PXMLResourceElementTransformerICM
	                                .addResourceObjectDataInstance(propertyElement,
	                                        (DKLobICM)ddo, ds, options, false);
	                    }
	
	                    break;
	            } // end of case resource items
	            
	            case 2: {
	                PXMLLogUtility.debugLog(logger,
	                        "PXMLDataInstanceServiceICM:  extract(): ddo is document model. invoking transformer");
                    // Records that the resource-stream step should attach the content of each of
                    // this document's parts instead of the DDO itself.
                    documentTransformerHit = true;
	                PXMLDocumentElementTransformerICM.toXMLDataInstance(
	                             xmlDocument, (DKDDO)ddo, ddo.getObjectType(), ds, options );
	
	                // Annotate links relation
	                if (isRequestLinksPropertiesRef) {
	                    PXMLLogUtility.debugLog(logger,
	                            "PXMLDataInstanceServiceICM:  extract(): calling addLinkInformationToXMLDataInstance");
	
	                    PXMLElementTransformerICM.addLinkInformationToXMLDataInstance(
	                            propertyElement, (DKDDO)ddo, ds, options );
	                }
	
	                // Annotate XMLProperties
	                if (isRequestResourcePropertiesRef) {
	                    PXMLLogUtility.debugLog(logger,
	                            "PXMLDataInstanceServiceICM:  extract(): calling setPartObjectDataInstance");
	
	                    PXMLDocumentElementTransformerICM.setPartObjectDataInstance(
	                            propertyElement, ddo, ds, options );
	                }
	
	                // Annotate System Properties
	                if (isRequestSystemPropertiesRef) {
	                    PXMLLogUtility.debugLog(logger,
	                            "PXMLDataInstanceServiceICM:  extract(): calling PXMLDocumentElementTransformerICM.addSystemPropertyToXMLDataInstance");
	                    
	                    PXMLDocumentElementTransformerICM
		                    .addSystemPropertyToXMLDataInstance(propertyElement,
		                            ddo, ds, options, false);
	                }
	
	                break;
	            } // end of case document object
	
	            case 3: {
	                PXMLLogUtility.debugLog(logger,
		                    "PXMLDataInstanceServiceICM:  extract(): ddo is document part. invoking transformer");
                    // A document part is rendered by the resource transformer and, like a resource
                    // item, has its own LOB content attached in the stream step.
                    resourceTransformerHit = true;
	                PXMLResourceElementTransformerICM.toXMLDataInstance(
	                                xmlDocument, (DKDDO) ddo, ddo.getObjectType(), ds, options);
	
	                // Annotate system property
	                if (isRequestSystemPropertiesRef) {
	                    PXMLLogUtility.debugLog(logger,
	                            "PXMLDataInstanceServiceICM:  extract(): calling addSystemPropertyToXMLDataInstance");
	
	                    // Unlike the resource and regular cases, this call passes true as the last
	                    // argument.
	                    PXMLResourceElementTransformerICM
	                            .addSystemPropertyToXMLDataInstance(propertyElement, ddo,
	                                    ds, options, true);
	                }
	
	                break;
	            } // end of case document object part
	
	            // Regular items get link and system annotations but no resource properties, and
	            // set neither transformer flag, so nothing is attached as a stream for them.
	            default: // Regular item
	            {
	                PXMLLogUtility.debugLog(logger,
	                        "PXMLDataInstanceServiceICM:  extract(): ddo is regular item. invoking transformer");
	
	                PXMLElementTransformerICM.toXMLDataInstance(xmlDocument, (DKDDO)ddo, ddo
	                        .getObjectType(), ds, options);
	
	                // Annotate links relation
	                if (isRequestLinksPropertiesRef) {
	                    PXMLLogUtility.debugLog(logger,
	                            "PXMLDataInstanceServiceICM:  extract(): calling addLinkInformationToXMLDataInstance");
	
	                    PXMLElementTransformerICM.addLinkInformationToXMLDataInstance(
	                            propertyElement, (DKDDO)ddo, ds, options);
	                }
	
	                // annotate system property onto document element
	                if (isRequestSystemPropertiesRef) {
	                    PXMLLogUtility.debugLog(logger,
	                            "PXMLDataInstanceServiceICM:  extract(): calling addSystemPropertyToXMLDataInstance");
	
	                    PXMLElementTransformerICM.addSystemPropertyToXMLDataInstance(
	                            propertyElement, ddo, ds, options, false);
	                }
	            }
            } // end of switch

            // Bit 0x20 of options selects string output: both documents are serialized with
            // convertDOMToString. Otherwise the DOM objects are returned directly.
            if ((options & 0x20) != 0) {
                PXMLLogUtility.debugLog(logger,
                				"PXMLDataInstanceServiceICM:  extract(): converting XML document to string format");

                DKXMLStringItem temp = new DKXMLStringItem();
                temp.setXMLItem(convertDOMToString(xmlDocument));
                // The property document is attached only when at least one property flag is set;
                // otherwise it is built but dropped and the item's properties are left unset.
                if (isRequestLinksPropertiesRef || isRequestResourcePropertiesRef
						|| isRequestSystemPropertiesRef) {
                    
					temp.setItemProperties(convertDOMToString(propertyDocument));
				}
                xmlInstance = (DKXMLItem)temp;
            } else {
                DKXMLDOMItem temp = new DKXMLDOMItem();
                temp.setXMLItem(xmlDocument);
				if (isRequestLinksPropertiesRef || isRequestResourcePropertiesRef
						|| isRequestSystemPropertiesRef) {
					
					temp.setItemProperties(propertyDocument);
				}
                
                xmlInstance = (DKXMLItem)temp;
            }


            // Bit 0x80 of options attaches LOB content as streams. At most one of the two flags is
            // true, since each switch case sets at most one.
            if ((options & 0x80) != 0) {

                PXMLLogUtility.debugLog(logger,
                			"PXMLDataInstanceServiceICM:  extract(): resource stream format option set");

                if (resourceTransformerHit) {
                    PXMLLogUtility.debugLog(logger,
                    			"PXMLDataInstanceServiceICM:  extract(): calling setResourceObject()");

                    setResourceObject(xmlInstance,
                            (DKLobICM)ddo, options);
                }
                if (documentTransformerHit) {
                    PXMLLogUtility.debugLog(logger,
                    			"PXMLDataInstanceServiceICM:  extract(): calling setPartResourceObject()");

                    setPartResourceObject(xmlInstance,
                            (DKDDO)ddo, options);
                }
            }
        }
		catch (DKException e)
		{
            // DKException and any other exception from classification, transformation or stream
            // attachment leave as a DKXMLException with the original as cause.
            throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}
		catch (Exception e)
		{
            throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

        PXMLLogUtility.traceEntryExitLog(logger, "PXMLDataInstanceServiceICM: exit extract(DKDDOBase ddo, DKXMLItem xmlSource, int options)");
        return xmlInstance;

    }
    
	/////////////////////////////////////
	// Private Methods
	/////////////////////////////////////	
	
	private void setResourceObject ( DKXMLItem xmlInstance, DKLobICM obj, int options )
			throws DKXMLException 
	{
		// Gets a unique key for the LOB and opens its input stream only when the reported size is
		// above zero, so an empty object is attached without content. For example, a size of 0
		// still computes a key but calls setContentAsStream for no stream.
		InputStream instream = null;
        String resourceKey = null;

        PXMLLogUtility.traceEntryExitLog( logger, "PXMLDataInstanceServiceICM: entry setResourceObject()");
        try
        {
    		// The key is computed before the size check, so a failure here aborts even for empty
    		// objects.
    		resourceKey = PXMLResourceElementTransformerICM.getUniqueResourceKey( obj );
    		
    		if(obj.getSize() > 0)
    		{
                PXMLLogUtility.debugLog(logger,
                		"PXMLDataInstanceServiceICM: retrieve input stream from LOB object");
     		   instream = obj.getInputStream(1024, -1, -1);    			
    		}
    			
    		if (instream!= null)
    			xmlInstance.setContentAsStream(resourceKey, instream);
        }
		catch (DKException e)
		{
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}
		catch (Exception e)
		{
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}
        PXMLLogUtility.traceEntryExitLog( logger, "PXMLDataInstanceServiceICM: exit setResourceObject()");
    }
	
	
	private void setPartResourceObject (DKXMLItem xmlInstance, DKDDO doc, int options) 
			throws DKXMLException, DKException 
	{
        // The parts collection is read from the document's DKParts attribute, found through its
        // data id.
        DKParts parts =  (DKParts) doc.getData( doc.dataId( "ATTR", "DKParts" ));
		DKLobICM childlob = null;
        dkIterator iter = parts.createIterator();

        PXMLLogUtility.debugLog(logger,
				"PXMLDataInstanceServiceICM: setPartResourceObject(): Number of Parts " + parts.cardinality());

		// Each part is cast to DKLobICM and attached by setResourceObject under its own unique
		// key, so a document with three non-empty parts adds three keyed streams.
		while( iter.more() )
        {
		   childlob =(DKLobICM)  iter.next();
		   setResourceObject(xmlInstance, childlob,options);
        }

    }
	
	

	/**
	 * Private method to convert DOM Object to String object.
	 * 
	 * This method takes in a DOM Object instance as parameter and
	 * returns its string representation to the calling method.
	 * 
	 * @param doc DOM Object to convert
	 * @return String representation of the DOM Object
	 * @throws DKXMLException
	 */
	private static String convertDOMToString( Node doc ) throws DKXMLException {
	    // A null node fails with message 603. Otherwise a new identity Transformer with default
	    // output settings writes the whole tree into a StringWriter.
	    String xmlMessage = null;

	    if ( doc == null ) {
	        PXMLLogUtility.debugLog(logger,
	        "PXMLDataInstanceServiceICM -- convertDOMToString() --Input DOM Object is null");	    	

	        throw new DKXMLException( DKMessage.getMessage(603), 603 );
	    }

	    StringWriter sr;

	    try
	    {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			sr=new StringWriter();
			// Any transformation failure is rethrown as DKXMLException before the writer is read,
			// so a partly written string is never returned.
			transformer.transform(new DOMSource(doc), new StreamResult(sr));
	    }
	    catch( Exception e ) {
	        throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
	    }
	    
	    xmlMessage = sr.toString();

	    return xmlMessage;
	}
	

	/*
	 * Find out the classification type( resource object, document object or regular item )
	 * for the given DDO.
	 *
	 * In order to successfully perform this function, it is assumed that the DDO
	 * object passed in has been initialized with valid data, namely the
	 * objectType and the pid attributes.
	 * If not, this operation will fail.
	 */
	private int getDDOClassification(DKDDO dkDDO, DKDatastoreICM ds)
			throws DKException, DKXMLException 
	{
		// Uses the definition of the datastore passed in rather than the _dsDef field, and wraps
		// any failure in getting it.
		DKDatastoreDefICM myDs = null;
		try
		{
			myDs = (DKDatastoreDefICM)ds.datastoreDef();
		}
		catch( Exception e ) {
	        throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}
		
		DKComponentTypeViewDefICM compViewDef = null;
		
		char delim = ';';

		// The entity name comes from the PID object's type, not from the DDO's own getObjectType.
		String entityName = dkDDO.getPidObject().getObjectType();

		PXMLLogUtility.debugLog(logger,
    	"PXMLDataInstanceServiceICM -- getDDOClassification() --entityName is "+entityName);
		
	    // A semicolon-separated type keeps only its third token. For example, "DB;V1;Claim" has
	    // three tokens, so the entity name becomes "Claim"; a single token such as "Claim" is used
	    // unchanged.
	    StringTokenizer st = new StringTokenizer(entityName, String.valueOf(delim));
	    if (st.countTokens() > 1) {
	    	
	        PXMLLogUtility.debugLog(logger,
	        	    "PXMLDataInstanceServiceICM -- getDDOClassification() --StringTokenizer count is greater than 1");

            // skip the leading tokens; the third one is the entity name
    		String databaseName = st.hasMoreTokens() ? st.nextToken() : "";
    		String databaseVersion = st.hasMoreTokens() ? st.nextToken() : "";
    		entityName = st.hasMoreTokens() ? st.nextToken() : "";
            PXMLLogUtility.debugLog(logger,
            	   "PXMLDataInstanceServiceICM -- getDDOClassification() --entity name is "+entityName);
    		
	    }
		
		try	{
            PXMLLogUtility.debugLog(logger,
            	    "PXMLDataInstanceServiceICM -- getDDOClassification() --calling _dsDef.retrieveComponentTypeView");
			// Any lookup failure is wrapped with the cause kept; a lookup that simply finds
			// nothing is handled by the null check below.
			compViewDef =  (DKComponentTypeViewDefICM)myDs.retrieveComponentTypeView( entityName );
		}
		catch (DKException de) {
	        throw (DKXMLException) new DKXMLException(de.getMessage()).initCause(de);
		} catch (Exception e) {
	        throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		// A missing or non-root component view yields -1, which extract handles as a regular item
		// rather than as an error.
		if( compViewDef == null ) {
			return -1;
		}

		if( !compViewDef.isRoot() ) {
			return -1;
		}

		// A root component view is cast to the item type view to read the classification that
		// extract switches on.
		DKItemTypeViewDefICM itemDef = (DKItemTypeViewDefICM)compViewDef;

        PXMLLogUtility.debugLog(logger,
	    	   "PXMLDataInstanceServiceICM -- getDDOClassification() --returning value "+itemDef.getClassification());

		return itemDef.getClassification();
	}
	
	/**
	 * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with
	 * the same message, an unchecked error that callers do not have to declare.
	 */
	static Class class$(String className) {
		try {
			return Class.forName( className);
		} catch( ClassNotFoundException cnfe ){
			throw new NoClassDefFoundError( cnfe.getMessage());
		}
	}
}
